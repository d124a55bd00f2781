/*
 * Listens on a TCP port on its own thread and passes each accepted connection to SBCProcessador,
 * which handles it on a further thread. iniciar binds the port before starting, so a busy port
 * throws to the caller. Any accept failure ends the loop.
 */
package codigos.cliente.servicos.binarios;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class SBCServidor extends Thread{
	//Atributos
	private ServerSocket serverSocket = null;

	//Construtores
	public static SBCServidor iniciar(int port)throws IOException{
		SBCServidor servidor = new SBCServidor();
		servidor.serverSocket = new ServerSocket(port);
		servidor.start();
		return servidor;
	}

	private SBCServidor(){
	}

	//Metodos
	public void run(){
		Socket clientSocket;      

		try{
			while(serverSocket != null && !serverSocket.isClosed()){
				clientSocket = serverSocket.accept();                                            
				SBCProcessador.processar(clientSocket);
			}
		}catch(Exception e){
			e.printStackTrace();      
		}
	}

}
