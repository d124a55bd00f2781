/*
 * Checks that ConsertoParametros.arrumaParametros copies an operator's address from operadores_tbl
 * into parametros.properties only once, and changes nothing for a user without a row. Each test
 * sets the table through the mysql command-line client, adjusts parametros.properties, writes the
 * user file and reloads Parametros before running the correction. The assertions read the
 * properties file and the CONCERTO log back.
 */
package codigos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import codigos.conserto.ConsertoParametros;

/**
 * ConsertoParametros against the operators' database on MariaDB (loaded from
 * config/intranet_gever_db.sql).
 */
public class ConsertoTest
{
    @BeforeClass
    public static void iniciar() throws Exception
    {
        Ambiente.iniciar();
    }

    /**
     * Puts ENDERECO_ARRUMADO back to true, the value Ambiente wrote, and reloads Parametros, so
     * later test classes in the same run start from that state.
     */
    @AfterClass
    public static void restaurar() throws Exception
    {
        ajustar("ENDERECO_ARRUMADO", "true");
        Parametros.inicializar();
    }

    private static void sql(String comando) throws Exception
    {
        // Asserts exit code 0, so a failing SQL statement fails the test at once.
        assertEquals(0, new ProcessBuilder("mysql", "intranet_gever_db", "-e", comando).inheritIO().start().waitFor());
    }

    private static Properties parametros() throws Exception
    {
        Properties parametros = new Properties();
        parametros.load(new FileInputStream("parametros.properties"));
        return parametros;
    }

    private static void ajustar(String chave, String valor) throws Exception
    {
        Properties parametros = parametros();
        parametros.setProperty(chave, valor);
        parametros.store(new FileOutputStream("parametros.properties"), null);
    }

    private static void iniciarComUsuario(String usuario) throws Exception
    {
        // The line has the form [user=E-CRV] followed by CRLF, naming the user whose row is looked
        // up.
        Files.write(Paths.get("..\\Relacionamento\\CriarRelCenter.users"), ("[" + usuario + "=E-CRV]\r\n").getBytes());
        // Reloaded first so that arrumaParametros sees the values just written to the file.
        Parametros.inicializar();
        ConsertoParametros.arrumaParametros();
    }

    @Test
    public void corrigeOEnderecoUmaVez() throws Exception
    {
        // The stored address has spaces around it; the first assertion below expects them trimmed.
        sql("DELETE FROM operadores_tbl; INSERT INTO operadores_tbl VALUES ('joao', ' localhost:8092 ')");
        ajustar("ENDERECO_SERVER_SND", "127.0.0.1:8092");
        ajustar("ENDERECO_ARRUMADO", "false");
        iniciarComUsuario("joao");
        assertEquals("localhost:8092", parametros().getProperty("ENDERECO_SERVER_SND"));
        assertEquals("true", parametros().getProperty("ENDERECO_ARRUMADO"));
        assertTrue(Ambiente.log("CONCERTO").contains("ENDERECO: localhost:8092"));

        // Once corrected, a start does not read the database again.
        ajustar("ENDERECO_SERVER_SND", "127.0.0.1:8092");
        iniciarComUsuario("joao");
        assertEquals("127.0.0.1:8092", parametros().getProperty("ENDERECO_SERVER_SND"));
    }

    @Test
    public void usuarioSemLinhaNaoAlteraNada() throws Exception
    {
        sql("DELETE FROM operadores_tbl WHERE username = 'maria'");
        // With no row for maria, the flag must stay false and the address unchanged, and the log
        // must name the user.
        ajustar("ENDERECO_ARRUMADO", "false");
        String antes = parametros().getProperty("ENDERECO_SERVER_SND");
        iniciarComUsuario("maria");
        assertEquals(antes, parametros().getProperty("ENDERECO_SERVER_SND"));
        assertEquals("false", parametros().getProperty("ENDERECO_ARRUMADO"));
        assertTrue(Ambiente.log("CONCERTO").contains("Nenhum endereco cadastrado para o usuario maria"));
    }
}
