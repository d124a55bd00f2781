/*
 * Collects timestamped log lines in the in-memory buffer conteudo and appends them to a per-day
 * file, or prints them to the console, depending on the mode. Each write overload formats the
 * entry with an hour:minute:second stamp and Parametros.VERSAO, adds it to the buffer, then calls
 * fechar. fechar appends the buffer to the file and empties it. writeDebbug and writeWarn only
 * buffer, so their lines reach disk with the next call that runs fechar. When Parametros.LSTD is
 * true, entries are also echoed to standard output. Status messages go out on EnviaStatus threads
 * that carry the stored client IP.
 */
package codigos;

import codigos.servidor.EnviaStatus;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class Log {
    private static final int MODO_CONSOLE = 0;
    private static final int MODO_ARQUIVO = 1;

    /**
     * The mode is static, so every Log instance shares it. Each constructor sets it to file mode,
     * so the console branches below only run if something else switches it.
     */
    private static int modo;

    private Date timestamp;
    private String conteudo;
    private String arquivo;

    /**
     * This is the address passed to every enviaStatus thread. It stays empty until
     * setIpClienteStatus is called.
     */
    private String ipClienteStatus = "";
       
    /**
     * Writes to the same daily file as Log(Parametros.pathLog).
     */
    public Log(Class clazz) {
	this(Parametros.pathLog);
	try {
	    modo = MODO_ARQUIVO;
        } catch (Exception e) {
	    System.out.println("ERRO: " + e.getMessage());
	    e.printStackTrace();
        }
    } 

    /**
     * The file name is the path joined directly to "ServerRDDD" plus year, month and day
     * (yyyymmdd) and ".log". The path must therefore end with a separator to name a file inside
     * that directory. All instances created on the same day share one file.
     */
    public Log(String path) {
	timestamp = new Date(System.currentTimeMillis());
	String dateLog = 
	    String.format("%tY", timestamp) + 
	    String.format("%tm", timestamp) + 
	    String.format("%td", timestamp);
	arquivo = path + "ServerRDDD" + dateLog + ".log";
	// The buffer starts with a separator line, so the first flush of each new instance marks its
	// start in the file.
	conteudo = "=============================================================\r\n";
	modo = MODO_ARQUIVO;      

	// This call must come after arquivo is set, because the cleanup compares directory entries
	// against it.
	limparLogs();	
    }   

    public void setIpClienteStatus(String ip) {
        this.ipClienteStatus = ip;
    }

    public String getIpClienteStatus() {
        return this.ipClienteStatus;
    }

    /**
     * Lists the current working directory. It keeps the entry whose name equals arquivo and
     * deletes entries whose names end with the literal text "*.log". Any exception is recorded
     * through write, which also flushes the buffer.
     */
    private void limparLogs() {
	try {
	    File dir = new File(".\\");
	    	    
	    if (dir.isDirectory()) {
		File[] files = dir.listFiles();

	        for (int i = 0; i < files.length; i++) {	
	            if (files[i].getName().equals(arquivo)) {
}
		    else if (files[i].getName().endsWith("*.log")) {
			files[i].delete();
	}		    
		}		
	    }		    
	} catch (Exception e) {
	    write("Falha ao limpar logs", e);
	}
    }
    
    /**
     * In file mode, this appends "HH:MM:SS 1.4.3> text" with CRLF to the buffer, for example
     * "12:05:09 1.4.3> O Servidor esta sendo iniciado", and echoes it when LSTD is true. In
     * console mode it only prints, with no timestamp. Either way, fechar then flushes.
     */
    public void write(String string) {
        timestamp = new Date(System.currentTimeMillis());

	if (modo == MODO_ARQUIVO) {
            String tmp = 
		String.format("%tH", timestamp) + ":" + 
		String.format("%tM", timestamp) + ":" + 
		String.format("%tS", timestamp);

	    conteudo += (tmp + " " + Parametros.VERSAO + "> " + string + "\r\n");

	    if (Parametros.LSTD) {
		System.out.println(tmp + " " + Parametros.VERSAO + "> " + string);
            }
        } else {
	    if (modo == MODO_CONSOLE) {
		if (Parametros.LSTD) {
		    System.out.println(Parametros.VERSAO + "> " + string);
                }
	    }
	}

        fechar();
    }
    
    /**
     * This formats the entry exactly as write does but never calls fechar. The line stays in
     * conteudo until a later write, fechar or constructor-driven flush.
     */
    public void writeDebbug(String string) {
        timestamp = new Date(System.currentTimeMillis());

	if (modo == MODO_ARQUIVO) {
            String tmp = 
		String.format("%tH", timestamp) + ":" + 
		String.format("%tM", timestamp) + ":" + 
		String.format("%tS", timestamp);

	    conteudo += (tmp + " " + Parametros.VERSAO + "> " + string + "\r\n");

	    if (Parametros.LSTD) {
		System.out.println(tmp + " " + Parametros.VERSAO + "> " + string);
            }
        } else {
	    if (modo == MODO_CONSOLE) {
		if (Parametros.LSTD) {
		    System.out.println(Parametros.VERSAO + "> " + string);
                }
	    }
	}
    }

    /**
     * Identical in effect to writeDebbug: the line is buffered and printed when LSTD is true, but
     * not flushed.
     */
    public void writeWarn(String string) {
        timestamp = new Date(System.currentTimeMillis());

	if (modo == MODO_ARQUIVO) {
            String tmp = 
		String.format("%tH", timestamp) + ":" + 
		String.format("%tM", timestamp) + ":" + 
		String.format("%tS", timestamp);

	    conteudo += (tmp + " " + Parametros.VERSAO + "> " + string + "\r\n");

	    if (Parametros.LSTD) {
		System.out.println(tmp + " " + Parametros.VERSAO + "> " + string);
            }
        } else {
	    if (modo == MODO_CONSOLE) {
		if (Parametros.LSTD) {
		    System.out.println(Parametros.VERSAO + "> " + string);
                }
	    }
	}
    }
    
    /**
     * In file mode, the header line is "text: exception message", followed by one
     * ">>(class,method,line)" line per stack frame. In console mode, the message and the joined
     * frames are printed as two separate lines without a timestamp.
     */
    public void write(String string, Exception e) {
	timestamp = new Date(System.currentTimeMillis());

	if (modo == MODO_ARQUIVO) {
	    String tmp = String.format("%tH", timestamp) + ":" + 
		String.format("%tM", timestamp) + ":" + 
		String.format("%tS", timestamp);

	    conteudo += (tmp + " " + Parametros.VERSAO + "> " + string + ": " + e.getMessage() + "\r\n");

	    StackTraceElement element[] = e.getStackTrace();
	    
	    for (int i = 0; i < element.length; i++)
		conteudo += ">>(" + element[i].getClassName() + "," + element[i].getMethodName() + "," + element[i].getLineNumber() + ")\r\n";

	    if (Parametros.LSTD) {
		System.out.println(tmp + " " + Parametros.VERSAO + "> " + string);	    
		e.printStackTrace();
	    }
	} else if (modo == MODO_CONSOLE) {
	    timestamp = new Date(System.currentTimeMillis());

	    String str = "";

	    StackTraceElement element[] = e.getStackTrace();

	    for (int i = 0; i < element.length; i++)
		str += ">>(" + element[i].getClassName() + "," + element[i].getMethodName() + "," + element[i].getLineNumber() + ")\r\n";

	    if (Parametros.LSTD) {
    	        System.out.println(Parametros.VERSAO + "> " + string);	        	    	    
                System.out.println(Parametros.VERSAO + "> " + str);
            }
	}

        fechar();
    }
    
    /**
     * The buffered format matches the Exception overload. Here, however, file mode never echoes to
     * the console.
     */
    public void write(String string, Throwable e) {
	timestamp = new Date(System.currentTimeMillis());

	if (modo == MODO_ARQUIVO) {
	    String tmp = String.format("%tH", timestamp) + ":" + 
		String.format("%tM", timestamp) + ":" + 
		String.format("%tS", timestamp);

	    conteudo += (tmp + " " + Parametros.VERSAO + "> " + string + ": " + e.getMessage() + "\r\n");

	    StackTraceElement element[] = e.getStackTrace();
	    
	    for (int i = 0; i < element.length; i++)
		conteudo += ">>(" + element[i].getClassName() + "," + element[i].getMethodName() + "," + element[i].getLineNumber() + ")\r\n";
	}
	else if (modo == MODO_CONSOLE) {
	    String str = "";

	    StackTraceElement element[] = e.getStackTrace();
	    
	    for (int i = 0; i < element.length; i++)
		str += ">>(" + element[i].getClassName() + "," + element[i].getMethodName() + "," + element[i].getLineNumber() + ")\r\n";

	    if (Parametros.LSTD) {
    	        System.out.println(Parametros.VERSAO + "> " + string);   	    
                System.out.println(Parametros.VERSAO + "> " + str);
            }
	}

        fechar();
    }
    
    /**
     * The header built here has no CRLF before the frames, so the first ">>(" frame follows the
     * exception message on the same line. Console mode prints only the frames, not the message.
     */
    public void write(Exception e) {
	timestamp = new Date(System.currentTimeMillis());

	if (modo == MODO_ARQUIVO) {
	    String tmp = String.format("%tH", timestamp) + ":" + 
		String.format("%tM", timestamp) + ":" + 
		String.format("%tS", timestamp);

	    String str = "";

	    String string = 
		tmp + " " + Parametros.VERSAO + "> " + e.getMessage();

	    StackTraceElement element[] = e.getStackTrace();
	    
	    for (int i = 0; i < element.length; i++)
		str += ">>(" + element[i].getClassName() + "," + element[i].getMethodName() + "," + element[i].getLineNumber() + ")\r\n";

	    conteudo += (string + str);

	    if (Parametros.LSTD) {
    	        System.out.println(Parametros.VERSAO + "> " + string + str);         	    
            }
	} else if (modo == MODO_CONSOLE) {
	    String string = "";

	    StackTraceElement element[] = e.getStackTrace();
	    
	    for (int i = 0; i < element.length; i++)
		string += ">>(" + element[i].getClassName() + "," + element[i].getMethodName() + "," + element[i].getLineNumber() + ")\r\n";

	    if (Parametros.LSTD) {
    	        System.out.println(Parametros.VERSAO + "> " + string);    	    
            }
	}

        fechar();
    }
    
    /**
     * This header uses ": " after the version instead of "> ", and in file mode the frame fields
     * are separated by ", ".
     */
    public void write(Throwable e) {
	timestamp = new Date(System.currentTimeMillis());
	
	if (modo == MODO_ARQUIVO) {
	    String tmp = String.format("%tH", timestamp) + ":" + 
		String.format("%tM", timestamp) + ":" + 
		String.format("%tS", timestamp);

	    conteudo += (tmp + " " + Parametros.VERSAO + ": " + e.getMessage() + "\r\n");

	    StackTraceElement element[] = e.getStackTrace();
	    
	    for (int i = 0; i < element.length; i++)
		conteudo += ">>(" + element[i].getClassName() + ", " + element[i].getMethodName() + ", " + element[i].getLineNumber() + ")\r\n";
	}
	else if (modo == MODO_CONSOLE) {
	    String str = "";

	    StackTraceElement element[] = e.getStackTrace();
	    
	    for (int i = 0; i < element.length; i++)
		str += ">>(" + element[i].getClassName() + "," + element[i].getMethodName() + "," + element[i].getLineNumber() + ")\r\n";

	    if (Parametros.LSTD) {
    	        System.out.println(Parametros.VERSAO + "> " + str);	    
	    }
	}

        fechar();
    }

    /**
     * Does nothing outside file mode. It creates the file if it is missing, otherwise opens it in
     * append mode, then writes the whole buffer. Each call opens and closes the file, so nothing
     * stays open between writes.
     */
    public void fechar() {
	if (modo == MODO_ARQUIVO) {
	    BufferedWriter writer = null;
	    try {
                File file = new File(arquivo);

		if (!file.exists()) {
		    file.createNewFile();
		    file.setWritable(true);

		    writer = new BufferedWriter(new FileWriter(file));
		} else
		    writer = new BufferedWriter(new FileWriter(file, true));

		writer.write(conteudo);
		writer.close();
	    } catch (IOException e) {
		e.printStackTrace();
		if (writer != null)
		    try { writer.close(); } catch (IOException e2) {}
	    }

	    // The buffer is cleared even when the write failed, so entries from a failed flush are
	    // dropped rather than kept for the next attempt.
	    conteudo = "";
	}
    }

    /**
     * Each overload starts a new EnviaStatus thread for every call, defaulting the id to "E-CRV"
     * and the position to 0 when they are not given.
     */
    public void enviaStatus(String status) {
        new EnviaStatus(ipClienteStatus, status, "E-CRV", 0).start();  
    }  

    public void enviaStatus(String status, String tid) {
        new EnviaStatus(ipClienteStatus, status, tid, 0).start(); 
    } 

    public void enviaStatus(String status, String tid, int posicao) {
        new EnviaStatus(ipClienteStatus, status, tid, posicao).start(); 
    }  

    public void enviaStatus(String status, int posicao) {
        new EnviaStatus(ipClienteStatus, status, "E-CRV", posicao).start(); 
    }

    /**
     * Returns only what has not yet been flushed. Right after any write overload or fechar in file
     * mode, this is empty.
     */
    public String read() { return conteudo; }
}
