package codigos.processos;

import codigos.Log;
import codigos.Main;

/**
 * Marks the e-CRV session as ended; MonitorSessao then waits for a new session.
 */
public class VerificadorSessao
{
    public static void setErroSessao(Log log)
    {
        Main.gLogado = false;
        log.write("Sessao do E-CRV encerrada, aguardando novo login");
    }
}
