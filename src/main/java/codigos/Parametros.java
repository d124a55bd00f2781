/*
 * Keeps the program's settings as static fields read and written from anywhere. inicializar loads
 * retornos.properties and parametros.properties from the working directory and copies named keys
 * into the fields. defineParametros then overwrites the version, timing and captcha settings from
 * a fixed-width string sent by the server. verificaCRCVERSAO compares the local and server
 * versions and shows an alert window, blocking until it is dismissed. arrumaEnderecoParametros
 * persists a new server address back to the properties file.
 */
package codigos;

import codigos.alerta.gui.FrmAlerta;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

public class Parametros {
    public static final String VERSAO = "1.4.3";
    public static final String VERSAO_DESENV = "SND010403";

    public static String CODIGO_DESENVOLVEDOR = "0000";

    public static String ENDERECO_SERVER_SND = "127.0.0.1";

    public static String parametrosServer;

    public static boolean PARAMETROS_INICIALIZADOS = false;

    public static String VERSAO_SERVER;

    public static int TEMPO_DECORRIDO;
    public static int TOLERANCIA;

    public static String MENSAGEM_CRC;
    public static String MENSAGEM_VERSAO;

    /**
     * These are defaults only until inicializar succeeds. It replaces them with parsed values, and
     * absent keys become false.
     */
    public static boolean LSTD = true;
    public static boolean EPDF = true;
    public static boolean ENVIA_PDF = true;
    public static boolean AUTO_CAPTCHA = true;

    public static long TIMEOUT = 60000;
    public static long CERT_TIMEOUT = 180000;

    public static boolean isHTTPS;
    public static String ENDERECO_ECRV = "www.e-crvsp.sp.gov.br";

    public static String pathLog;
    public static String pathLogCliente;

    public static Properties retornos;
    public static Properties parametros;

    public static String fileSession;

    public static String CAMINHO_PDF;

    public static boolean CRC_INATIVA = false;
	
    public static String MAC_IP;

    /**
     * A single alert window, created on first need and reused by every later check.
     */
    public static FrmAlerta fac = null;

    public static boolean VERIFICA_CRC;
    public static boolean VERIFICA_VERSAO;
    public static boolean ENDERECO_ARRUMADO;

    public static String linkSessao = "https://www.e-crvsp.sp.gov.br/gever/GVR/pesquisa/baseEstadual.do";

    /**
     * Resets the flags, then loads both files. Any exception, such as a missing file, is printed,
     * and the fields not yet reached keep their earlier values.
     */
    public static void inicializar() {
	Parametros.MAC_IP = "";

	Parametros.isHTTPS = true;

	Parametros.CRC_INATIVA = false;

	Parametros.PARAMETROS_INICIALIZADOS = false;

	Parametros.retornos = new Properties();
	Parametros.parametros = new Properties();   

	FileInputStream stream = null;

	try {
	    stream = new FileInputStream(new File("retornos.properties"));

	    Parametros.retornos.load(stream);

	    stream.close();
	    stream = null;

	    stream = new FileInputStream(new File("parametros.properties"));

	    Parametros.parametros.load(stream);

	    stream.close();
	    stream = null;

	    Parametros.pathLog = parametros.getProperty("pathLog");
	    // Boolean.parseBoolean returns false for a missing key. Keys given a "TRUE" or "FALSE"
	    // default are matched case-insensitively.
	    Parametros.LSTD = Boolean.parseBoolean(parametros.getProperty("LSTD"));
	    Parametros.EPDF = Boolean.parseBoolean(parametros.getProperty("EPDF"));
	    Parametros.AUTO_CAPTCHA = Boolean.parseBoolean(parametros.getProperty("SIC"));
	    Parametros.ENVIA_PDF = Boolean.parseBoolean(parametros.getProperty("ENVIA_PDF"));
	    Parametros.pathLogCliente = parametros.getProperty("pathLogCliente");
	    Parametros.CAMINHO_PDF = parametros.getProperty("caminho.pdf", ".\\pdf\\");
	    Parametros.fileSession = parametros.getProperty("FILE_SESSION");
	    Parametros.ENDERECO_SERVER_SND = parametros.getProperty("ENDERECO_SERVER_SND");
	    Parametros.VERIFICA_CRC = Boolean.parseBoolean(parametros.getProperty("VERIFICA_CRC", "TRUE"));
	    Parametros.VERIFICA_VERSAO = Boolean.parseBoolean(parametros.getProperty("VERIFICA_VERSAO", "TRUE"));
	    Parametros.ENDERECO_ARRUMADO = Boolean.parseBoolean(parametros.getProperty("ENDERECO_ARRUMADO", "FALSE"));
	    Parametros.ENDERECO_ECRV = parametros.getProperty("ENDERECO_ECRV", Parametros.ENDERECO_ECRV);
	    Parametros.isHTTPS = Boolean.parseBoolean(parametros.getProperty("HTTPS", "TRUE"));
	    Parametros.linkSessao = parametros.getProperty("linkSessao", Parametros.linkSessao);

	} catch (Exception e) {
	    e.printStackTrace();
	} 

	// After a successful load the stream is already null, so this close throws and is swallowed.
	// It only releases a stream left open by an exception.
	try { stream.close(); } catch (Exception e) {}
	stream = null;
    }

    /**
     * Reads a fixed-width record: 0-10 server version, 10-13 elapsed time, 13-16 tolerance, 16-416
     * version message, 416-816 CRC message, 816-823 timeout, 823-830 certificate timeout, and 830
     * a captcha flag. A string identical to the last accepted one returns at once. Input shorter
     * than 831 characters, or with non-numeric fields, throws partway through.
     */
    public static void defineParametros(String strParametros, Log log) {
	if (strParametros.equals(Parametros.parametrosServer))
	    return;

	Parametros.VERSAO_SERVER = strParametros.substring(0, 10).trim();

	Parametros.TEMPO_DECORRIDO = Integer.parseInt(strParametros.substring(10, 13).trim());

	Parametros.TOLERANCIA = Integer.parseInt(strParametros.substring(13, 16).trim());

	Parametros.MENSAGEM_VERSAO = strParametros.substring(16, 416).trim();

	Parametros.MENSAGEM_CRC = strParametros.substring(416, 816).trim();

	Parametros.TIMEOUT = Integer.parseInt(strParametros.substring(816, 823).trim());

	Parametros.CERT_TIMEOUT = Integer.parseInt(strParametros.substring(823, 830).trim());

	// A "1" enables automatic captcha and any other digit disables it. A blank character trims to
	// "", which throws NumberFormatException.
	if (Integer.parseInt(strParametros.substring(830, 831).trim()) == 1)
	    Parametros.AUTO_CAPTCHA = true;
	else
	    Parametros.AUTO_CAPTCHA = false;

	// The flag and the cached string are set only after every field parsed, so a failed parse
	// leaves the same string eligible to be applied again.
	Parametros.PARAMETROS_INICIALIZADOS = true;

	Parametros.parametrosServer = strParametros;
    }

    /**
     * When the CRC is inactive and checking is enabled, an alert is always shown: the version
     * message if the versions differ, elapsed exceeds tolerance and version checking is on,
     * otherwise the CRC message. In all other cases an alert appears only for that version
     * condition. For example, local "1.4.3", server "1.4.4", elapsed 10 and tolerance 5 give the
     * version alert.
     */
    public static void verificaCRCVERSAO(Log log) {
	if (CRC_INATIVA && Parametros.VERIFICA_CRC) {
	    log.write(VERSAO + " " + VERSAO_SERVER + " " + TEMPO_DECORRIDO + " " + TOLERANCIA);

	    if (!VERSAO.equals(VERSAO_SERVER) && TEMPO_DECORRIDO > TOLERANCIA && Parametros.VERIFICA_VERSAO) {
		if (fac == null) fac = new FrmAlerta();
		fac.setMensagem(MENSAGEM_VERSAO);
		fac.setTerminou(false); 	        	
		fac.setVisible(true);
		
	    } else {
		if (fac == null) fac = new FrmAlerta();
		fac.setMensagem(MENSAGEM_CRC);	
		fac.setTerminou(false); 		
		fac.setVisible(true);
	    }
			
            if (fac != null) {
            // Polls every 100 ms, blocking the calling thread until the window reports it has
            // finished, then hides it.
            while (!fac.isTerminou()) {
                try { TimeUnit.MILLISECONDS.sleep(100); } catch (Exception e) {}
		}	    
		fac.setVisible(false);	
	    }
            
	} else {
	    log.write(VERSAO + " " + VERSAO_SERVER + " " + TEMPO_DECORRIDO + " " + TOLERANCIA);

	    if (!VERSAO.equals(VERSAO_SERVER) && TEMPO_DECORRIDO > TOLERANCIA && Parametros.VERIFICA_VERSAO) {
		if (fac == null) fac = new FrmAlerta();
		fac.setMensagem(MENSAGEM_VERSAO);
		fac.setTerminou(false); 	        	
		fac.setVisible(true);

		while (!fac.isTerminou()) {
		    try { TimeUnit.MILLISECONDS.sleep(100); } catch (Exception e) {}
		}
		fac.setVisible(false);
	    }			
	}
    }

    /**
     * Reloads the file into a fresh Properties, sets the new address and ENDERECO_ARRUMADO=true,
     * and stores all keys back with a comment header.
     */
    public static void arrumaEnderecoParametros(String endereco) {
	Parametros.parametros = new Properties(); 

	FileInputStream streamEntrada = null;
	FileOutputStream streamSaida = null;

	try {
	    streamEntrada = new FileInputStream(new File("parametros.properties"));
		        
	    Parametros.parametros.load(streamEntrada);

	    streamEntrada.close();
	    streamEntrada = null;

	    // The output stream is opened only after loading, because FileOutputStream truncates the
	    // file, and opening it first would load an empty file.
	    streamSaida = new FileOutputStream(new File("parametros.properties"));
		        
	    Parametros.ENDERECO_SERVER_SND = endereco;
	    Parametros.parametros.setProperty("ENDERECO_SERVER_SND", endereco);
	    Parametros.parametros.setProperty("ENDERECO_ARRUMADO", "true");

	    Parametros.parametros.store(streamSaida, "Manutenção no endereco realizada");

            streamSaida.close();

	} catch (Exception e) {
	    e.printStackTrace();
        } 

	// Either stream may be null or already closed here; the resulting exceptions are ignored.
	try { streamEntrada.close(); } catch (Exception e) {}
	streamEntrada = null;

	try { streamSaida.close(); } catch (Exception e) {}
	streamSaida = null;
    }
}
