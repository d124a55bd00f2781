/*
 * Checks each server address for an update page, reads the version from its HTML heading and
 * compares it with the installed version. When the site version is newer, it downloads the jar
 * from the first reachable address, overwrites the local jar and reports progress through
 * log.enviaStatus. When the site version is not newer, it makes sure the parameters file carries
 * the current version. getPagina sets the shared falha flag and the callers reset it before each
 * request. extraiDado consumes conteudoPagina from the front. run repeats the whole check every 30
 * minutes, and main runs it once.
 */
package codigos.updater;

import codigos.Log;
import codigos.Parametros;
import codigos.processos.VerificadorSessao;
import codigos.processos.rddd.GerenciadorConexoesRDDD;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class Updater extends Thread
{
	private Log log;
	/**
	 * Set by getPagina when a request throws IOException; callers reset it before each attempt and
	 * read it right after, so it reflects only the last request.
	 */
	private boolean falha;
	private String servidor = "";
	private String versaoSite;
	private byte[] paginaIndex;
	private byte[] arquivoJar;
	/**
	 * Remaining page text; each extraiDado call cuts off everything up to its end marker, so
	 * successive calls read forward through the page.
	 */
	private String conteudoPagina;
	private static final String URL_INDEX = "/ecrv/update/index.html";
	private static final String URL_JAR = "/ecrv/update/ECRV.jar";
	
	public static void main(String[] args)
	{
		Parametros.inicializar();
		Updater updater = new Updater();
		updater.log = new Log(Parametros.pathLog);
		updater.atualizar();
	}
	
	public Updater()
	{
		this.falha = false;
	}
	
	@Override
	public void run()
	{
		// Builds a fresh Log each cycle and resets servidor and falha, so a failure in one cycle
		// does not carry into the next.
		while(true)
		{
			this.log = new Log(Parametros.pathLog);
			try
			{
				this.servidor = "";
				this.falha = false;
				this.atualizar();
			}
			catch(Exception erro)
			{
				this.log.write("Falha no RUN do Updater", erro);
			}
			this.log.fechar();
			this.log = null;
			try{TimeUnit.MINUTES.sleep(30);}catch(Exception e){}			
		}
	}
	
	/**
	 * conectarSite must fill paginaIndex before the version can be parsed; the parameters file is
	 * only checked when no newer version exists.
	 */
	private void atualizar()
	{
		if (this.conectarSite())
		{
			this.conteudoPagina = new String(this.paginaIndex);
			// Cuts the page after "<h1 ", then takes the trimmed text between the id marker and
			// "</h1>"; for example, <h1 id="versao_snd">1.5</h1> gives 1.5.
			this.versaoSite = this.extraiDado("<h1 ", "id=\"versao_snd\">", "</h1>");
			if (this.versaoNova())
			{
				this.log.enviaStatus("Realizando atualização ["+this.versaoSite+"]", "AGUARDE...", 120);
				if (this.baixarAtualizacao())
				{
					if (this.gravarAtualizacao())
					{
						this.log.enviaStatus("O SND-E-CRV está iniciando a nova versão ["+this.versaoSite+"]", "AGUARDE...", 60);
						try{TimeUnit.SECONDS.sleep(62);}catch(Exception e){}
						this.log.enviaStatus("Por favor reinicie a máquina para terminar a atualização", 60);
					}
					else
					{
						this.log.enviaStatus("Entre em contato com o suporte ALFATEC", "FALHA NA ATUALIZAÇÃO", 60);
						try{TimeUnit.SECONDS.sleep(62);}catch(Exception e){}	
					}
				}
				// FechaTela is sent whether or not the download and the write succeeded.
				this.log.enviaStatus("FechaTela");
			}
			else
			{
				if (!this.verificarParametros())
					this.log.enviaStatus("FALHA NA ATUALIZAÇÃO DOS PARAMETROS", 10);
			}
		}
	}
	
	private boolean versaoNova()
	{
		// Each part of x.y.z weighs 1000 times the next, so 1.5 is newer than 1.4.3.
		String[] partesSite = (this.versaoSite + ".0.0").split("\\.");
		// Padding with ".0.0" fills missing parts: for example, "1.5" becomes 1, 5 and 0, giving
		// 1005000, which beats 1004003. A fourth part is ignored, and a non-numeric part throws
		// NumberFormatException out of atualizar.
		int versaoSiteNum = (Integer.parseInt(partesSite[0]) * 1000 + Integer.parseInt(partesSite[1])) * 1000 + Integer.parseInt(partesSite[2]);
		int versaoInstaladaNum = 1004003; // 1.4.3
		this.log.write("Verificando comparação da versão: ["+versaoSiteNum+" - "+versaoInstaladaNum+"]");
		if (versaoSiteNum > versaoInstaladaNum)
			return true;
		else
			return false;
	}
	
	private boolean conectarSite()
	{
		this.log.write("Conectando ao site para verificar versão");
		boolean conectado = false;
		try
		{
			// Tries the addresses in order and stops at the first request without IOException;
			// servidor keeps the address last tried.
			for (int i = 0; i < GerenciadorConexoesRDDD.enderecos.length && !conectado; i++)
			{
				this.servidor = GerenciadorConexoesRDDD.enderecos[i];
				this.falha = false;
				this.paginaIndex = this.getPagina("http://" + this.servidor + Updater.URL_INDEX, "", "GET");
				if (!this.falha)
					conectado = true;
			}
		}
		catch(Exception e)
		{
			this.log.write("Falha na tentativa de conexão para atualização", e);
		}
		return conectado;
	}
	
	private boolean baixarAtualizacao()
	{
		this.log.write("Realizando o download do arquivo para atualizar");
		boolean baixado = false;
		try
		{
			for(int i = 0; i < GerenciadorConexoesRDDD.enderecos.length && !baixado; i++)
			{
				this.servidor = GerenciadorConexoesRDDD.enderecos[i];
				this.log.write("Tentando conexao: " + this.servidor);
				this.falha = false;
				// Same fallback as conectarSite, so the jar may come from a different address than
				// the page did.
				this.arquivoJar = this.getPagina("http://"+this.servidor+Updater.URL_JAR, "", "GET");
				if (!this.falha)
					baixado = true;
			}
		}
		catch(Exception e)
		{
			this.log.write("Falha na tentativa de conexão para atualização", e);
		}
		if (baixado)
		{
			if (this.arquivoJar != null)
				this.log.write("ARQUIVO BAIXADO COM SUCESSO ["+this.arquivoJar.length+"]");
			else
				this.log.write("FALHA AO BAIXAR ARQUIVO");
		}
		return baixado;
	}
	
	/**
	 * Decoding as ISO-8859-1 maps each byte to one char of equal value, so writing each char back
	 * as a byte returns the body unchanged, including binary jar data. For POST, dados is written
	 * after connect. On IOException it returns null and sets falha; other exceptions propagate.
	 */
	protected byte[] getPagina(String url, String dados, String metodo)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection)new URL(url).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod(metodo);
			conn.connect();
			
			if(metodo.compareTo("POST") == 0)
			{
				OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
				out.write(dados);
				out.flush();
			}
			
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "ISO-8859-1"));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1) {            	
				bos.write(b);
			}
			byte[] pagina = bos.toByteArray();
			in.close();
			conn.disconnect();
			return pagina;
		}
		catch(IOException e)
		{
			this.log.write("ConectarSite.getPagina(): " + e.getMessage(), e);
			if (conn != null)
				conn.disconnect();
			this.falha = true;
			return null; 
		}
	}
	
	protected String extraiDado(final String entreA, final String marcadorInicio, final String marcadorFim)
	{
		String dado = "";
		String temp = "";
		try
		{
			temp = this.conteudoPagina.substring(this.conteudoPagina.indexOf(entreA) + entreA.length());
			if (temp.length() > 0)
			{
				this.conteudoPagina = temp;
				// A missing end marker makes fim -1, so substring throws and the catch returns an
				// empty string.
				int ini = this.conteudoPagina.indexOf(marcadorInicio) + marcadorInicio.length();
				int fim = this.conteudoPagina.indexOf(marcadorFim);
				dado = this.conteudoPagina.substring(ini, fim).trim();
				// Keeps the text after the first character of the end marker, so the next call
				// searches past this value.
				this.conteudoPagina = this.conteudoPagina.substring(fim+1).trim();
			}
			else dado = "";
		}
		catch(Exception ex)
		{
			this.log.write("Erro ObSaida.extraiDados() " + ex.getMessage(), ex);
			dado = "";
		}
		return dado;
	}
	
	private boolean gravarAtualizacao()
	{
		this.log.write("Atualizando os arquivos do sistema");
		FileOutputStream fos = null;
		boolean atualizou = false;
		try
		{
			// Replaces ECRV.jar in the working directory; VerificadorSessao.setErroSessao runs
			// only once the write has finished.
			fos = new FileOutputStream(new File(".\\ECRV.jar"), false);
			fos.write(this.arquivoJar);
			fos.close();
			fos = null;
			VerificadorSessao.setErroSessao(this.log);
			atualizou = true;
		}
		catch(Exception e)
		{
			this.log.write("Falha na tentativa de gravaAtualizacao()", e);
		}
		if (fos != null)
			try{fos.close();}catch(Exception e){}
		fos = null;
		return atualizou;
	}
	
	/**
	 * Copies every line of ../parametros.cfg into param with CRLF endings. Inside the [SND-E-CRV]
	 * section it ensures a line "versao=" plus Parametros.VERSAO exists. The file is rewritten
	 * only when that line had to be added or replaced, and the method reports true when no rewrite
	 * was needed.
	 */
	private boolean verificarParametros()
	{
		this.log.write("Realizando a leitura do arquivo de parametros");
		boolean executou = false;
		boolean atualizarParam = false;
		FileInputStream fis = null;
		BufferedReader br = null;
		String param = "";
		try
		{
			fis = new FileInputStream("..\\parametros.cfg");
			br = new BufferedReader(new FileReader("..\\parametros.cfg"));
			String linha = "";
			while ((linha = br.readLine()) != null)
			{
				param += linha + "\r\n";
				if (linha.startsWith("[SND-E-CRV]"))
				{
					linha = br.readLine();
					// The section's other lines are kept; the next section ends the search.
					while(linha != null && !linha.toLowerCase().startsWith("versao") && !linha.startsWith("["))
					{
						param += linha + "\r\n";
						linha = br.readLine();
					}
					// For example, with VERSAO 1.4.3 a line versao=1.4.2 is dropped and
					// versao=1.4.3 is written instead. A section with no versao line gets one
					// appended before the next header.
					if (linha == null || !linha.trim().startsWith("versao=" + Parametros.VERSAO))
					{
						param += "versao=" + Parametros.VERSAO + "\r\n"; 
						atualizarParam = true;
					}
					else
					{
						param += linha + "\r\n";
					}
					// The inner loop already consumed the next section header, so it is copied
					// here or the outer loop would skip it.
					if (linha != null && linha.startsWith("["))
						param += linha + "\r\n";
				}
			}
			if (br != null)
				try{br.close();}catch(Exception e){}
			if (fis != null)
				try{fis.close();}catch(Exception e){}
			fis = null;
			br = null;
			if (atualizarParam)
				executou = this.gravarParametros(param);
			else
				executou = true;
		}
		catch(Exception e)
		{
			this.log.write("FALHA>", e);
		}
		
		if (br != null)
			try{br.close();}catch(Exception e){}
		if (fis != null)
			try{fis.close();}catch(Exception e){}
		fis = null;
		br = null;
		return executou;
	}
	
	/**
	 * Overwrites the whole file with the rebuilt text, encoded in the platform default charset.
	 */
	private boolean gravarParametros(String pParametros)
	{
		this.log.write("Atualizando arquivo de parametros");
		boolean executou = false;
		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream("..\\parametros.cfg", false);
			fos.write(pParametros.getBytes());
			fos.close();
			fos = null;
			this.log.enviaStatus("SND-E-CRV [" + Parametros.VERSAO + "] atualizado com SUCESSO!", "AVISO", 10);
			this.log.write("Parametros atualizados com sucesso");
			this.log.write(pParametros);
			executou = true;
		}
		catch(Exception e)
		{
			this.log.write("FALHA>", e);
		}
		if (fos != null)
			try{fos.close();}catch(Exception e){}
		fos = null;	
		return executou;
	}
}
