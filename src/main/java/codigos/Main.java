/*
 * Starts the server process. It loads and repairs the parameters, starts the updater, session
 * monitor and status monitor threads, then calls Servidor.startServer. The closing log line is
 * written only after startServer returns. An exception anywhere in this sequence is logged with
 * its stack trace. The static fields hold session state shared across the program.
 */
package codigos;

import codigos.conserto.ConsertoParametros;
import codigos.processos.VerificadorSessao;
import codigos.servidor.Servidor;
import codigos.updater.Updater;

public class Main {
    public static String gCookie;
    public static boolean gLogado;
    public static boolean gLogando;

    public static String usuarioECRV = "";
    public static String senhaECRV = "";
    public static String senhaCECRV = "";

    public static int tentativasConexao;

    public static VerificadorSessao verificadorSessao;

    public static void main(String args[]) {
	gCookie = "";
	gLogado = false;
	gLogando = false;
	tentativasConexao = 0;

	Log log = null;
		
	try {
	    // This must run first, because Log reads Parametros.pathLog, LSTD and VERSAO and the later
	    // steps rely on the loaded properties.
	    Parametros.inicializar();

	    ConsertoParametros.arrumaParametros();

	    verificadorSessao = new VerificadorSessao();

	    log = new Log(Parametros.pathLog);
	    log.write("O Servidor esta sendo iniciado");
	    log.fechar();

            new Updater().start();
            new MonitorSessao().start();
            new MonitorStatus().start();

	    Servidor server = new Servidor();
	    server.startServer();
	
	    log = new Log(Parametros.pathLog);
	    log.write("O Servidor esta sendo fechado");
	    log.fechar();

	} catch (Exception e) {
	    // A fresh Log is used because the exception may have been thrown before log was assigned,
	    // leaving it null.
	    log = new Log(Parametros.pathLog);
	    log.write("Falha na inicialização do servidor", e);
	    log.fechar();

	    log = null;
	}
    }
}
