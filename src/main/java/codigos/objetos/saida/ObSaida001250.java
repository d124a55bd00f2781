/*
 * Parses a registration-record page into number, type, date and cpfCnpj and formats them as a
 * fixed-width reply. Extraction runs in the constructor, so getDadosRetorno can be called right
 * after construction.
 */
package codigos.objetos.saida;

import codigos.Log;
import codigos.Parametros;

public class ObSaida001250 extends ObSaida
{
	private String numeroFicha;
	private String tipoFicha;
	private String dataFicha;
	private String cpfCnpj;

	/***************************************************
	****** CONSTRUCTOR	*****************************************************
	****************************************************/
	public ObSaida001250(String mensagemEntrada,Log log)
	{
		super(log);

		iniciaExtracao(mensagemEntrada);
	}
	/***************************************************
	****** END CONSTRUCTOR	*****************************************************
	****************************************************/


	/***************************************************
	****** FUNCTION	**************************************************************
	****************************************************/
	@Override
	public boolean iniciaExtracao(String dadosPagina)
	{
		this.pagina = dadosPagina;
		try
		{
			verificaError();
			if (this.inError)
				return false;

			this.numeroFicha = extraiDado(
				"da Ficha Cadastral</span></td>",
				"<td width=\"60%\"><span class=\"texto_menor\">","</span></td>");

			this.tipoFicha = extraiDado(
				"Ficha Cadastral</span></td>",
				"<td width=\"60%\"><span class=\"texto_menor\">","</span></td>");

			// dataFicha and cpfCnpj use the same key; because extraiDado moves the cursor, the
			// second call reads the next matching cell.
			this.dataFicha = extraiDado(
				"da Ficha</span></td>",
				"<td width=\"60%\"><span class=\"texto_menor\">","</span></td>");

			this.cpfCnpj = extraiDado(
				"da Ficha</span></td>",
				"<td width=\"60%\"><span class=\"texto_menor\">","</span></td>");
		}
		catch(Exception e)
		{
			this.log.write("Saida001250.iniciaExtracao()",e);

			return false;
		}

		return true;
	}

	@Override
	public String getDadosRetorno()
	{
		try
		{
			if (this.inError)
				return this.retorno;

			// Layout: success code, "01", then number 8 and type 4 padded right with spaces, the
			// date as yyyymmdd, and cpfCnpj stripped of punctuation and cut or left-padded to 6
			// characters.
			this.retorno = Parametros.retornos.getProperty("SUCESSO");

			//Tipo de retorno
			this.retorno += "01";
			this.retorno += ajustaTamanho(this.numeroFicha,8," ");
			this.retorno += ajustaTamanho(this.tipoFicha,4," ");
			this.retorno += ajustaTamanho(formataData(this.dataFicha),8,"0");
			this.retorno += ajustaTamanho(formataDocumento(this.cpfCnpj),6,"0");
		}
		catch (Exception e)
		{
			// A null field, as left by a failed extraction, makes ajustaTamanho throw, and the
			// reply becomes the data-separation failure code.
			this.log.write("Saida001250.getDadosRetorno()",e);
			this.retorno = Parametros.retornos.getProperty("FALHA_SEPARACAO_DADOS");
		}

		return this.retorno;
	}
	/***************************************************
	****** END FUNCTION	******************************************************
	****************************************************/
}
