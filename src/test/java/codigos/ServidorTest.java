/*
 * Checks that the server has started and logs, that a line without a request header answers a bare
 * E001, that an unknown operation is logged under the class name built from its code, and that a
 * short input answers E003.
 */
package codigos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import cliente.ClienteCRC;
import codigos.servidor.Servidor;

public class ServidorTest
{
    @BeforeClass
    public static void iniciar() throws Exception
    {
        Ambiente.iniciar();
    }

    @Test
    public void iniciaEDespachaAsRequisicoes() throws Exception
    {
        assertTrue(Ambiente.log("").contains("O Servidor esta sendo iniciado"));
        new Log(Servidor.class).write("Log criado pela classe");
        assertTrue(Ambiente.log("").contains("Log criado pela classe"));

        assertEquals("E001", new String(ClienteCRC.enviar("operador  123456")));

        // An unknown operation is logged and the connection closes without a reply.
        assertEquals("", Ambiente.enviar("999999", "abc", "x"));
        // The logged class name is ObConsulta followed by the operation code.
        assertTrue(Ambiente.log("").contains("codigos.objetos.entrada.ObConsulta999999"));

        // 001100 needs 83 characters.
        assertEquals(Ambiente.cabecalho("001100", "abc") + "E003", Ambiente.enviar("001100", "abc", "ABC1234"));
    }
}
