/*
 * Builds the reply for a PDF download. iniciaExtracaoPDF writes the bytes to a file, gets the
 * file's text through PdfParser, reads the record number and year from it, and appends the current
 * date and time. The constructor's extraction only stores the page, so retorno stays unset until
 * iniciaExtracaoPDF runs; getDadosRetorno just returns it.
 */
package codigos.objetos.saida;

import codigos.Log;
import codigos.Parametros;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class ObSaida001400 extends ObSaida
{
	private String conteudoPdf;
	private String numeroFicha;
	private String anoFicha;
	private String nomeArquivo;

	/***************************************************
	 ****** CONSTRUCTOR	*****************************************************
	 ****************************************************/
	public ObSaida001400(String mensagemEntrada,Log log)
	{
		super(log);

		iniciaExtracao(mensagemEntrada);
	}
	/***************************************************
	 ****** END CONSTRUCTOR	*****************************************************
	 ****************************************************/


	/***************************************************
	 ****** PUBLIC FUNCTION	**************************************************************
	 ****************************************************/
	public boolean iniciaExtracaoPDF(String tipoPes,String nomeArquivo,byte[] arquivo)
	{
		try
		{
			// Layout: success code, tipoPes 2 zero-left, file name 22 space-right, number 8, year
			// 4, date yyyymmdd and time HHmmss.
			this.retorno = Parametros.retornos.getProperty("SUCESSO");

			this.nomeArquivo = nomeArquivo;

			this.retorno += ajustaTamanho(tipoPes,2,"0");

			this.retorno += ajustaTamanho(this.nomeArquivo,22," ");

			// Must run before extraiNumeroFicha, which reads conteudoPdf.
			writeAndExtractPdf(arquivo);

			extraiNumeroFicha();

			// A failed PDF parse leaves numeroFicha null and ajustaTamanho throws, so this returns
			// false with FALHA_SEPARACAO_DADOS.
			this.retorno += ajustaTamanho(this.numeroFicha,8,"0");

			this.retorno += ajustaTamanho(this.anoFicha,4,"0");

			this.retorno += ajustaTamanho(dataAtual(),8,"0");

			this.retorno += ajustaTamanho(horaAtual(),6,"0");
		}
		catch(Exception e)
		{
			this.log.write("FALHA iniciaExtracaoPDF",e);
			this.retorno = Parametros.retornos.getProperty("FALHA_SEPARACAO_DADOS");

			return false;
		}

		return true;
	}

	@Override
	public boolean iniciaExtracao(String dadosPagina)
	{
		this.pagina = dadosPagina;

		return true;
	}
	@Override
	public String getDadosRetorno()
	{
		return this.retorno;
	}
	/***************************************************
	 ****** END PUBLIC FUNCTION	******************************************************
	 ****************************************************/


	/***************************************************
	 ****** UNIQUES FUNCTION	**************************************************
	 ****************************************************/
	private void writeAndExtractPdf(byte[] arquivo)
	{
		PdfParser parserPdf = new PdfParser();

		// A relative name, so the file is created under the working directory with .pdf appended.
		String caminhoArquivo = nomeArquivo.trim()+".pdf";
		File f = new File(caminhoArquivo);
		FileOutputStream oArq = null;

		try
		{
			f.createNewFile();

			f.setWritable(true);

			oArq = new FileOutputStream(f,false);

			oArq.write(arquivo);

			oArq.close();

			this.conteudoPdf = parserPdf.getConteudo(caminhoArquivo);
		}
		catch(Exception e)
		{
			this.log.write("Falha de extracao do PDF",e);
		}
		// Closes the stream if the write failed before the close above. The file is removed unless
		// Parametros.EPDF is set.
		if (oArq != null)
			try{oArq.close();}catch(Exception e){}
		if (!Parametros.EPDF)
		{
			f.delete();
		}
	}

	private void extraiNumeroFicha()
	{
		try
		{
			// Newlines become # before splitting, so any # already in the text also splits. The
			// ninth piece, index 8, must hold the title.
			String texto_m = this.conteudoPdf.replaceAll("\n","#");
			String[] vetorMensagem_m = texto_m.split("#");

			this.log.write("pdf: "+texto_m.length());

			if (vetorMensagem_m[8].indexOf("BAIXA DE VEÍCULO") < 0)
				throw new Exception("BAIXA DE VEÍCULO nao encontrado: " + vetorMensagem_m[8]);
			// A line "... BAIXA DE VEÍCULO 123/45" gives numeroFicha "123" and anoFicha "45". Text
			// without "/" throws at the number cut.
			this.numeroFicha = vetorMensagem_m[8].substring(vetorMensagem_m[8].indexOf("BAIXA DE VEÍCULO")+("BAIXA DE VEÍCULO").length()).trim();

			this.anoFicha = this.numeroFicha.substring(this.numeroFicha.indexOf("/")+1);
			this.numeroFicha = this.numeroFicha.substring(0,this.numeroFicha.indexOf("/"));
		}
		catch(Exception e)
		{
			this.log.write("FALHA extraiNumeroFicha()", e);
			// Any failure, including a null conteudoPdf or fewer than nine pieces, clears both
			// fields.
			this.numeroFicha = null;
			this.anoFicha = null;
		}
	}

	private String dataAtual()
	{
		Date dtAtual = new Date(System.currentTimeMillis());

		// Zero-padded year, month and day as yyyyMMdd, in the JVM's default time zone.
		return String.format("%tY",dtAtual)+String.format("%tm",dtAtual)+String.format("%td",dtAtual);
	}

	private String horaAtual()
	{
		Date dtAtual = new Date(System.currentTimeMillis());

		// Zero-padded 24-hour time as HHmmss.
		return String.format("%tH",dtAtual)+String.format("%tM",dtAtual)+String.format("%tS",dtAtual);
	}
	/***************************************************
	 ****** END UNIQUES FUNCTION	**********************************************
	 ****************************************************/
}
