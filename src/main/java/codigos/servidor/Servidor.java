package codigos.servidor;

import codigos.Log;
import codigos.Parametros;
import codigos.objetos.entrada.ObEntrada;
import codigos.processos.ConectarSite;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serves the client's requests: one connection per request, one ISO-8859-1 line in, the reply's
 * bytes out.
 */
public class Servidor
{
	public static final int PORTA = 5010;
	// Port of the client's PDF receiver (SBCServidor).
	public static final int PORTA_PDF = 5011;

	public void startServer() throws Exception
	{
		ServerSocket serverSocket = new ServerSocket(PORTA);

		while (true)
		{
			Socket socket = serverSocket.accept();
			try
			{
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
				socket.getOutputStream().write(processarRequisicao(in.readLine(), socket.getInetAddress().getHostAddress()));
			}
			catch (Exception e)
			{
				Log log = new Log(Parametros.pathLog);
				log.write("Falha no processamento da requisicao", e);
			}
			try { socket.close(); } catch (Exception e) {}
		}
	}

	private static byte[] processarRequisicao(String entrada, String ipCliente)
			throws Exception {

		Log log = new Log(Parametros.pathLog);
		// The PDF and status senders read the client's address from the request's log.
		log.setIpClienteStatus(ipCliente);

		log.write("String entrada [" + entrada + "]");

		ConectarSite cs = null;

		// Input shorter than 40 characters cannot hold the operation code at positions 34 to 39,
		// so it is answered with the invalid-size message before any parsing.
		if (entrada.length() < 40) {
			return Parametros.retornos.getProperty("TAMANHO_STRING_INVALIDO")
					.getBytes();
		}

		String captcha = entrada.substring(16, 34).trim();
		String operacao = entrada.substring(34, 40).trim();

		log.write("Operacao [" + operacao + "]");

		// The operation code picks the class by name. An unknown code throws
		// ClassNotFoundException to the caller and never produces an error reply.
		ObEntrada ob = (ObEntrada) Class
				.forName("codigos.objetos.entrada.ObConsulta" + operacao)
				.getConstructor(entrada.getClass(), captcha.getClass(), log.getClass()).newInstance(
						entrada, captcha, log);

		if (ob.deuFalha()) {
			log.write("Erro na criação do objeto de entrada");
			return ob.getRetorno().getBytes("ISO-8859-1");
		}

		// The operation class must have a public constructor that takes exactly the runtime class
		// of the input object.
		cs = (ConectarSite) Class
				.forName("codigos.processos.Operacao" + operacao)
				.getConstructor(ob.getClass()).newInstance(ob);

		byte[] retorno = cs.processar();

		log.write("Retorno ECRV: " + new String(retorno));

		return retorno;
	}
}
