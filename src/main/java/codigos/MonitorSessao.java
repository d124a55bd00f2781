package codigos;

import codigos.processos.ConectarSite;
import codigos.processos.VerificadorSessao;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the e-CRV session: signing in is outside this program and leaves the session cookie in
 * the file named by FILE_SESSION. While logged out the file is read again every few seconds; while
 * logged in the session page is opened now and then to keep the session.
 */
public class MonitorSessao extends Thread
{
    public void run()
    {
        for (int ciclo = 1; true; ciclo++)
        {
            // Every 5 seconds while logged out; once a minute while logged in.
            if (!Main.gLogado || ciclo % 12 == 0)
                verificarSessao(new Log(Parametros.pathLog));
            try { TimeUnit.SECONDS.sleep(5); } catch (Exception e) {}
        }
    }

    private void verificarSessao(Log log)
    {
        boolean ativa = false;
        try
        {
            if (!Main.gLogado)
            {
                Main.gLogando = true;
                Main.gCookie = new String(Files.readAllBytes(Paths.get(Parametros.fileSession)), "ISO-8859-1").trim();
            }
            ativa = !ConectarSite.paginaLogin(new String(ConectarSite.getPagina(Parametros.linkSessao, "", "GET", log), "ISO-8859-1"));
        }
        catch (Exception e)
        {
            log.write("Sessao do E-CRV indisponivel: " + e.getMessage());
        }

        if (ativa && !Main.gLogado)
        {
            log.write("Sessao do E-CRV ativa");
            Main.tentativasConexao = 0;
        }
        else if (!ativa && Main.gLogado)
            VerificadorSessao.setErroSessao(log);
        if (!ativa)
            Main.tentativasConexao++;
        Main.gLogado = ativa;
        Main.gLogando = false;
    }
}
