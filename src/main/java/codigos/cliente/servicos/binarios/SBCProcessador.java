/*
 * Receives one serialized object per client connection, each on its own thread. When the object is
 * a PDF-type ObBinario, its bytes are written to a file under Parametros.CAMINHO_PDF. processar
 * hands the socket to a new thread. run reads through abrirEntrada, whose resolveClass admits only
 * the class names that classePermitida derives from ObBinario's own type graph. dentroDaPasta
 * keeps the output path inside the PDF folder. Each thread owns its socket and closes it whether
 * or not a file was written.
 */
package codigos.cliente.servicos.binarios;

import codigos.Parametros;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.net.Socket;

import objetos.binarios.ObBinario;

public class SBCProcessador extends Thread{
	//Atributos
	private Socket socket = null;

	/**
	 * The socket is stored before start() because run reads it on the new thread.
	 */
	public static SBCProcessador processar(Socket socket){
		SBCProcessador processador = new SBCProcessador();
		processador.socket = socket;
		processador.start();
		return processador;
	}

	//Construtor
	private SBCProcessador(){
	}

	//Metodos
	//	run
	public void run(){
		ObjectInputStream in;
		Object objeto;
		ObBinario binario;		
		FileOutputStream out;
		File arquivo;
		try{
			in = abrirEntrada(socket.getInputStream());
			objeto = in.readObject();
			if(objeto instanceof ObBinario){
				binario = (ObBinario)objeto;
				//tipo 11: arquivo PDF
				if(binario.getTipo() == ObBinario.TIPO_PDF){
					// The client-supplied name becomes part of the path, so it may contain
					// separators or '..'; dentroDaPasta resolves that before any file is created.
					// An existing file with the same name is truncated and overwritten by the
					// FileOutputStream.
					arquivo = new File(Parametros.CAMINHO_PDF + binario.getNome() + ".pdf");
					if(dentroDaPasta(arquivo)){
						arquivo.createNewFile();
						out = new FileOutputStream(arquivo);
						out.write(binario.getDados());
						out.close();
					}
				}
			}
			in.close();
			socket.close();			
		}catch(Exception e){
			e.printStackTrace();      
			// Closing the socket also closes the object stream read from it.
			try{socket.close();}catch(Exception e2){}
		}
	}

	//	dentroDaPasta
	private static boolean dentroDaPasta(File arquivo) throws IOException{
		// The folder is found by canonicalizing a sample file inside it, so CAMINHO_PDF works with
		// or without a trailing separator. Example: folder C:\pdf gives base C:\pdf\. The name
		// ..\x resolves to C:\x.pdf and is rejected, and the appended separator stops
		// C:\pdfs\y.pdf from matching.
		File pasta = new File(Parametros.CAMINHO_PDF + "a.pdf").getCanonicalFile().getParentFile();
		String base = pasta.getPath().endsWith(File.separator) ? pasta.getPath() : pasta.getPath() + File.separator;
		return arquivo.getCanonicalPath().startsWith(base);
	}

	//	abrirEntrada
	private static ObjectInputStream abrirEntrada(InputStream entrada) throws IOException{
		return new ObjectInputStream(entrada){
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException{
				if(!classePermitida(desc.getName())){
					throw new InvalidClassException(desc.getName(), "classe nao permitida");
				}
				return super.resolveClass(desc);
			}
		};
	}

	//	classePermitida
	private static boolean classePermitida(String nome){
		// Walks ObBinario and each of its superclasses. For every declared field it accepts the
		// field's array types, the innermost component type and that type's superclass chain.
		// Example: a byte[] field admits [B, and a String field admits String and Object.
		for(Class<?> c = ObBinario.class; c != null; c = c.getSuperclass()){
			if(c.getName().equals(nome)) return true;
			for(Field f : c.getDeclaredFields()){
				Class<?> t = f.getType();
				while(t.isArray()){
					if(t.getName().equals(nome)) return true;
					t = t.getComponentType();
				}
				for(Class<?> s = t; s != null; s = s.getSuperclass()){
					if(s.getName().equals(nome)) return true;
				}
			}
		}
		return false;
	}
}
