/*
 * Base for parsers that pull fields out of an HTML result page and turn them into a fixed-width
 * reply. A subclass's iniciaExtracao stores the page in pagina, calls verificaError first, and
 * then reads fields in page order with extraiDado, which consumes pagina as it goes.
 * getDadosRetorno later joins the fields using ajustaTamanho and the format helpers. Error text
 * found on the page is mapped to a code in retorno and sets inError, which subclasses check before
 * both extraction and output.
 */
package codigos.objetos.saida;

import codigos.Log;
import codigos.Parametros;

public abstract class ObSaida
{
	/**
	 * Working cursor over the page: extraiDado and extraiDadoSelecao cut it forward after each
	 * field, so the order of calls decides which cell each one reads.
	 */
	public String pagina;
	public String retorno;
	public boolean inError;
	public Log log;

	/***************************************************
	****** CONSTRUCTORS	********************************************
	****************************************************/
	public ObSaida(Log log)
	{
		this.log = log;
	}
	/***************************************************
	****** END CONSTRUCTORS	********************************************
	****************************************************/


	/***************************************************
	****** ABSTRACTS FUNTIONS	******************************************
	****************************************************/
	public abstract boolean iniciaExtracao(String dadosPagina);
	public abstract String getDadosRetorno();
	/***************************************************
	****** END ABSTRACTS FUNTIONS	******************************************
	****************************************************/


	/***************************************************
	****** UNIQUES FUNTIONS	********************************************
	****************************************************/
	protected String extraiDado(String chave, String antes, String depois)
	{
		// Skips past the first chave, then returns the trimmed text between the next antes and the
		// next depois, and leaves pagina starting one character after where depois began. Example:
		// pagina "A<b>x</b>rest", chave "A", antes "<b>", depois "</b>" gives inicio 3, fim 4,
		// result "x", and then pagina "/b>rest". Any exception, such as depois being absent, is
		// logged and gives ""; by then pagina may already have been cut past chave.
		String dado_m 		= "";

		try
		{
			String preResult_m = this.pagina.substring(this.pagina.indexOf(chave)+chave.length());

			if (preResult_m.length() > 0)
			{
				this.pagina = preResult_m;
				int inicio_m = this.pagina.indexOf(antes)+antes.length();
				int fim_m  =this.pagina.indexOf(depois);

				dado_m = this.pagina.substring(inicio_m,fim_m).trim();
				this.pagina   = this.pagina.substring(fim_m+1).trim();

				return dado_m;
			}
			else
			{
				return "";
			}
		}
		catch(Exception e)
		{
			this.log.write("Erro ObSaida.extraiDados() "+e.getMessage(),e);

			return "";
		}
	}

	/**
	 * Returns a quoted value that ends just before depois: after skipping past antes, it scans
	 * backwards from the character before depois to the nearest double quote. Example: remainder `
	 * value="42">` with depois `">` gives aux 9 and a quote at 7, so the result is "42" and pagina
	 * then starts at `">`.
	 */
	protected String extraiDadoSelecao(String antes, String depois)
	{
		String result_m 	   = "";

		try
		{
			String preResult_m = this.pagina.substring(this.pagina.indexOf(antes)+antes.length());

			if (preResult_m.length() > 0)
			{
			    this.pagina = preResult_m;

			    int auxDetalhes_m = (this.pagina.indexOf(depois) - 1);

			    boolean isMarca_m = false;

			    int inicio_m = 0;

			    char[] pagina_m = this.pagina.toCharArray();

			    // Stops at the first quote found; with none, inicio_m stays 0 and the result runs
			    // from the start of pagina.
			    for (int i = auxDetalhes_m; (i >= 0) && (!isMarca_m); i--)
			    {
			      if (pagina_m[i] == '"')
			      {
			        inicio_m = (i + 1);
			        isMarca_m = true;
			      }
			    }

		    	result_m = this.pagina.substring(inicio_m, auxDetalhes_m+1).trim();
		    	this.pagina = this.pagina.substring(auxDetalhes_m+1).trim();

	      		return result_m;
			}
			else
			{
				return "";
			}
		}
		catch(Exception e)
		{
			this.log.write("Erro ObSaida.extraiDadoSelecao() "+e.getMessage(),e);

			return "";
		}
	}

	/**Funcao para ajuste de tamanho com o preenchimento a default caracteres
	 *
	 */
	public String ajustaTamanho(String entrada, int tamanho, String caractere)
	{
		// Fits entrada to tamanho characters, assuming a one-character filler: longer input keeps
		// its first tamanho characters, and shorter input gets dif fillers. Only "0" pads on the
		// left; any other filler pads on the right. ("7",3,"0") gives "007", ("AB",4," ") gives
		// "AB  ", and ("ABCDE",3," ") gives "ABC". A null entrada throws here.
		String retorno= "";
		int dif= tamanho-entrada.length();

		if (dif<0)
		{
			return entrada.substring(0, tamanho);
		}
		else if (dif==0)
		{
			return entrada;
		}
		else
		{
			for (int i=0; i<dif;i++)
			{
				retorno+=caractere;
			}

			if (caractere.compareTo("0") == 0)
				return retorno+entrada;
			else
				return  entrada+retorno;

		}
	}
	/**
	 * Reads a 10-character date in the form dd?mm?yyyy, skipping positions 2 and 5, and returns
	 * yyyymmdd, so "AB/CD/EFGH" becomes "EFGHCDAB". Any other length, or a null input, gives
	 * "00000000".
	 */
	public String formataData(String entrada)
	{
		String aux1= "", aux2= "", aux3= "";

		try
		{
			if (entrada.length()!= 10)
				return "00000000";
			else
			{
				aux1= entrada.substring(0,2);
				aux2= entrada.substring(3,5);
				aux3= entrada.substring(6);

				aux1= ajustaTamanho(aux1, 2, "0");
				aux2= ajustaTamanho(aux2, 2, "0");
				aux3= ajustaTamanho(aux3, 4, "0");
			}
		}
		catch(Exception e)
		{
			this.log.write("Erro ObSaida.formataData",e);
			return "00000000";
		}
		return aux3+aux2+aux1;
	}
	/**
	 * Drops . - / , : and the capitals C and V, so "12.345-6/7" gives "1234567" and "12:34:56"
	 * gives "123456". A null input is logged and gives "".
	 */
	public String formataDocumento(String entrada)
	{
		try
		{
			String retorno= "";
			char[] aux1= entrada.toCharArray();

			for (int i=0; i<entrada.length(); i++)
			{
				if (aux1[i]== '.' || aux1[i]== '-' || aux1[i]== '/' || aux1[i]== ','
					|| aux1[i] == 'C' || aux1[i] == 'V' || aux1[i] == ':')
					continue;
				retorno += aux1[i];
			}
			return retorno;
		}
		catch(Exception e)
		{
			this.log.write("Erro ObSaida.formataDocumento",e);

			return "";
		}
	}
	public String formataDocumento2(String entrada)
	{
		try
		{
			String retorno= "";
			char[] aux1= entrada.toCharArray();

			for (int i=0; i<entrada.length(); i++)
			{
				if (aux1[i]== '.' || aux1[i]== '-' || aux1[i]== '/' || aux1[i]== ',' || aux1[i]== ':')
					continue;
				retorno += aux1[i];
			}
			return retorno;
		}
		catch(Exception e)
		{
			this.log.write("Erro ObSaida.formataDocumento",e);

			return "";
		}
	}

	/**
	 * Cuts at the first hyphen only when it is past position 0: "ABC - X" gives "ABC", while "-X"
	 * is only trimmed.
	 */
	public String extraiHifen(String dado)
	{
		int pos = dado.indexOf("-");
		if (pos > 0)
		{
			dado = dado.substring(0,pos);
		}

		return dado.trim();
	}


	/**
	 * pagina is saved here and restored at the end because extraiDado moves the cursor, so field
	 * extraction afterwards still starts from the full page. Any Exception or Error is logged and
	 * swallowed.
	 */
	public void verificaError()
	{
		String auxpagina_m = this.pagina;

		try
		{
			String codErro_m = "";

			// A page without the marker has no error to read.
			if (this.pagina.indexOf("errors[0]=") >= 0)
				codErro_m = extraiDado("errors[0]=","'",";");
			// For a page containing errors[0]='[12] msg'; the value read is "[12] msg'" with its
			// closing quote, which trataRetornoP071 uses as its end marker.
			if (codErro_m.length() > 0)
			{
				this.retorno = verificaInclusaoAnterior(codErro_m.trim());
				this.inError = true;
			}
			this.log.write("RETORNO: " +this.retorno);
		}
		catch(Exception e)
		{
			this.log.write("Não achou código de erros do site");
		}
		catch(Throwable t)
		{
			this.log.write("Não achou código de erros do site T");
		}

		this.pagina = auxpagina_m;
	}

	protected String verificaInclusaoAnterior(String textoRetorno)
	{
		this.log.write("VIA: "+textoRetorno);

		return identificaCodigoErro(textoRetorno);
	}

	/**
	 * Parses the number between the first '[' and the first ']' and formats it as P plus three
	 * digits: 7 gives "P007", 42 gives "P042", 123 gives "P123". Missing brackets or a non-number
	 * fall through to the message matching in defineCodigoErroSND.
	 */
	protected String identificaCodigoErro(String dado)
	{
		String codigo_m = "";

		try
		{
			int intCodigoErro = Integer.parseInt(dado.substring(dado.indexOf("[")+1,dado.indexOf("]")));

			if (intCodigoErro<10)
			{
				codigo_m = "P00"+intCodigoErro;
			}
			else if (intCodigoErro<100)
			{
				codigo_m = "P0"+intCodigoErro;
			}
			else
			{
				codigo_m = "P"+intCodigoErro;
			}
		}
		catch(Exception e)
		{
			codigo_m = defineCodigoErroSND(dado);
		}

		return codigo_m;
	}

	/**
	 * Known message openings map to a configured code followed by the message. The
	 * previous-inclusion text gives P071 plus a fixed record, the theft text gives P070 alone, and
	 * anything else gives E999 plus the text.
	 */
	protected String defineCodigoErroSND(String dado)
	{
		String codigo = "";
		dado = dado.trim();

		if (dado.startsWith("Os caracteres da imagem não são válidos."))
		{
			codigo = Parametros.retornos.getProperty("CODIGO_CAPTCHA_INVALIDO")+dado;
		}
		else if (dado.startsWith("Servidor não disponível no momento."))
		{
			codigo = Parametros.retornos.getProperty("SERVIDOR_INDISPONIVEL")+dado;
		}
		else if (dado.startsWith("O Captcha é de preenchimento obrigatório."))
		{
			codigo = Parametros.retornos.getProperty("CODIGO_CAPCTHA_NULO")+dado;
		}
		else if (dado.startsWith("Somente deve ser preenchido a Placa ou o Chassi."))
		{
			codigo = Parametros.retornos.getProperty("SOMENTE_PLACA_CHASSI")+dado;
		}
		else if (dado.startsWith("FICHA CADASTRAL JÁ INCLUIDA ANTERIORMENTE"))
		{
			codigo = "P071"+trataRetornoP071(dado);
		}
		else if (dado.startsWith("Veículo com ocorrência de furto/roubo"))
		{
			codigo = "P070";
		}
		else
		{
			codigo = "E999"+dado;
		}

		return codigo;
	}

	/**
	 * Takes the text between " -" and the first single quote and splits it at "/": "... - 123/45'"
	 * gives "00000123" and "0045". These sit between the type-and-plate filler and 14 zeros for
	 * date and time. A throw here leaves identificaCodigoErro's catch and is logged by
	 * verificaError, which then leaves inError unset.
	 */
	protected String trataRetornoP071(String todoCodigo)
	{
		String retCompleto = todoCodigo.substring(todoCodigo.indexOf(" -")+2,todoCodigo.indexOf("'"));
		retCompleto = retCompleto.trim();

		String nficha = retCompleto.substring(0,retCompleto.indexOf("/")).trim();
		String ano = retCompleto.substring(retCompleto.indexOf("/")+1).trim();

		String outrosCampos = "00                      ";//02(tipo)+22(placa)
		String fichaCampos = outrosCampos+ajustaTamanho(nficha,8,"0")+ajustaTamanho(ano,4,"0");
		String datahora = "00000000000000";//08(data)+06(hora)

		return fichaCampos+datahora;
	}

}
