/*
 * Sends one status line to a client on its own thread, so the caller does not wait on the network.
 * A failed connect or write is only logged, and nothing is retried.
 */
package codigos.servidor;

import codigos.Log;
import codigos.Parametros;

import java.net.Socket;

/**
 * Sends one status line (tid;status;posicao) to the client's status port and closes.
 */
public class EnviaStatus extends Thread
{
	public static final int PORTA_STATUS = 5012;

	private String ip;
	private String status;
	private String tid;
	private int posicao;

	public EnviaStatus(String ip, String status, String tid, int posicao)
	{
		this.ip = ip;
		this.status = status;
		this.tid = tid;
		this.posicao = posicao;
	}

	public void run()
	{
		try
		{
			Socket socket = new Socket(this.ip, PORTA_STATUS);
			// Example: tid A1, status OK and posicao 3 send the line A1;OK;3 followed by CRLF.
			socket.getOutputStream().write((this.tid + ";" + this.status + ";" + this.posicao + "\r\n").getBytes("ISO-8859-1"));
			socket.close();
		}
		catch (Exception e)
		{
			new Log(Parametros.pathLog).write("Falha ao enviar status [" + this.status + "]: " + e.getMessage());
		}
	}
}
