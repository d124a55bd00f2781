/*
 * Restarts the site with a session the server cannot find. While that lasts, 001100 answers E005,
 * Main.gLogado stays false and Main.tentativasConexao rises as the server retries. Queries work
 * again once the new session is placed in sessao.txt.
 */
package codigos;

import static codigos.Ambiente.cabecalho;
import static codigos.Ambiente.enviar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

import ecrv.SiteEcrv;

public class SessaoTest
{
    @BeforeClass
    public static void iniciar() throws Exception
    {
        Ambiente.iniciar();
    }

    @Test
    public void semSessaoRespondeIndisponivelAteONovoLogin() throws Exception
    {
        String campos = String.format("%-7s%-5s%-22s%-9s", "DEF5678", "", "", "");
        // The site restarts with a new session that is not yet in the server's session file.
        Ambiente.site.parar();
        // Deleted first so the server cannot reuse the old session, while the new one goes to
        // novo-login.txt.
        Files.deleteIfExists(Paths.get("sessao.txt"));
        // A fresh site also drops the fichas issued so far and numbers new ones again from the
        // data file.
        Ambiente.site = SiteEcrv.iniciar(8091, Ambiente.DADOS, "novo-login.txt");

        assertEquals(cabecalho("001100", "abc") + "E005", enviar("001100", "abc", campos));
        assertFalse(Main.gLogado);
        // Six seconds give the server time for at least one reconnection attempt before the count
        // is checked.
        Thread.sleep(6000);
        assertEquals(cabecalho("001100", "abc") + "E005", enviar("001100", "abc", campos));
        assertTrue(Main.tentativasConexao > 0);

        Files.move(Paths.get("novo-login.txt"), Paths.get("sessao.txt"));
        Ambiente.esperarSessao();
        assertTrue(enviar("001100", "abc", campos).startsWith(cabecalho("001100", "abc") + "P000SP9BD178016T0123456"));
    }
}
