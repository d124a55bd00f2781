/*
 * Sends a binary object to the given host and port over a new TCP socket using Java serialization,
 * unless Parametros.ENVIA_PDF is off. Each outcome goes to the log.
 */
package codigos.servidor.servicos.binarios;

import codigos.Log;
import codigos.Parametros;

import java.io.ObjectOutputStream;
import java.net.Socket;

import objetos.binarios.ObBinario;

public class SBSProcessador
{
	public static void enviarObjeto(
		String host,
		int porta,
		ObBinario pObjBinario)
	{
		Log log = new Log(Parametros.pathLog);
		Socket socket = null;
		try
		{
			if (Parametros.ENVIA_PDF)
			{
				log.write("ENVIANDO PDF PARA O CLIENTE");
				socket = new Socket(host, porta);
				ObjectOutputStream oos = new ObjectOutputStream(socket.getOutputStream());
				oos.writeObject(pObjBinario);
				oos.close();
				socket.close();
			}
			else
				log.write("NAO IRA ENVIAR O PDF - ESCOLHIDO PELO USUARIO");
		}
		catch(Exception e)
		{
			log.write("Falha ao enviar arquivo pdf", e);
		}
		catch(Throwable e)
		{
			log.write("Falha ao enviar arquivo pdf", e);
		}
		// Closes the socket again when an exception skipped the close in the try block.
		if (socket != null)
			try{socket.close();}catch(Exception e){}
		log.fechar();
	}

}
