/*
 * Parses a block-query result page of one of two kinds, DETRAN blocks or RENAJUD judicial
 * restrictions, chosen by a heading in the page, and records the kind in opcaoPesquisa.
 * iniciaExtracao checks for a site error, then reads the header fields with the inherited
 * cursor-based extraiDado. It builds BloqueioDetran or RestricaoJudicial objects from this
 * instance. getDadosRetorno, called afterwards, writes those objects out as fixed-width fields.
 */
package codigos.objetos.saida;

import codigos.Log;
import codigos.Parametros;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ObSaida001150 extends ObSaida
{
	/**
	 * Stays 0 when no page kind is recognised; getDadosRetorno then outputs only the success code.
	 */
	private Integer opcaoPesquisa;

	private String chassi;
	private String placa;
	private String municipio;

	private List bloqueiosDetran = null;
	private List bloqueiosRenajud = null;

	/***************************************************
	****** CONSTRUCTOR	*****************************************************
	****************************************************/
	public ObSaida001150(Log log)
	{
		super(log);
		this.opcaoPesquisa = 0;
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
			{
				return false;
			}

			if (dadosPagina.contains("Dados de Consulta a Bloqueios DETRAN&nbsp;"))
			{
				opcaoPesquisa = 1;

				this.bloqueiosDetran = new ArrayList();

				this.chassi = extraiDado(
					"<td width=\"40%\"><span class=\"texto_black2\">Chassi</span></td>",
					"<td width=\"60%\"><span class=\"texto_menor\">","</span></td>");

				// Each entry is built from this object after the chassis read has moved pagina
				// forward. A failure creating the second entry is only printed, and the first
				// entry is kept.
				BloqueioDetran bD = new BloqueioDetran(this);

				this.bloqueiosDetran.add(bD);

				try
				{

					bD = new BloqueioDetran(this);
					this.bloqueiosDetran.add(bD);

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (dadosPagina.contains("Dados de Consulta a Bloqueios RENAJUD&nbsp;"))
			{
				opcaoPesquisa = 2;

				this.placa = extraiDado(
					"class=\"texto_black2\">Placa</span></td>",
					"class=\"texto_menor\">","</span></td>");



				// Searched after the plate read, so it matches the next "Placa</span></td>" after
				// the cursor.
				this.municipio = extraiDado(
						"Placa</span></td>",
						"<td width=\"34%\"><span class=\"texto_menor\">","</span></td>");
				log.write("MUNICIPIO> "+municipio);
				// Keeps the text before the first hyphen: "12345 - X" becomes "12345".
				if(municipio.contains("-")){
					municipio = municipio.split("-")[0].trim();
				}
				log.write("MUNICIPIO> "+municipio);

				this.chassi = extraiDado(
						"Chassi</span></td>",
						"class=\"texto_menor\">","</span></td>");

				// A non-numeric count, including "" from a failed read, throws
				// NumberFormatException and the method returns false.
				int quantidadeBloqueios = Integer.parseInt(extraiDado(
						"de Ocorr&ecirc;ncias</span></td>",
						"<td width=\"57%\"><span class=\"texto_menor\">",
						"</span></td>"));

				this.bloqueiosRenajud = new ArrayList();

				// Criar laco para add restricao judicial
				for(int i = 0; i < quantidadeBloqueios; i++) {
					RestricaoJudicial rj = new RestricaoJudicial(this);
					this.bloqueiosRenajud.add(rj);
				}
				// Fim Criar laco para add restricao judicial
			}
			else
			{
				return false;
			}
		}
		catch(Exception e)
		{
			this.log.write("Saida001500.iniciaExtracao()", e);
			e.printStackTrace();

			return false;
		}

		return true;
	}
	/**
	 * DETRAN output is the success code, a 22-character chassis, then 268 characters per block
	 * (2+8+8+4+20+4+8+4+5+205). RENAJUD output is plate 7, municipality 5, chassis 22, a
	 * one-character count and 85 characters per restriction (1+5+5+40+20+8+6). An exception is
	 * logged and the earlier retorno is returned.
	 */
	@Override
	public String getDadosRetorno()
	{
		StringBuffer retornoBD = new StringBuffer();

		try
		{
			if (this.inError)
			{
				return this.retorno;
			}

			retornoBD.append(Parametros.retornos.getProperty("SUCESSO"));

			if (this.opcaoPesquisa == 1)
			{
				retornoBD.append(ajustaTamanho(this.chassi,22," "));

				for(Iterator iterator = bloqueiosDetran.iterator(); iterator.hasNext();)
				{
					BloqueioDetran bD = (BloqueioDetran) iterator.next();

					retornoBD.append(ajustaTamanho(bD.tipoBloqueio,2,"0"));
					retornoBD.append(formataData(bD.dataInclusao));
					retornoBD.append(ajustaTamanho(bD.numeroOficio,8,"0"));
					retornoBD.append(ajustaTamanho(bD.anoOficio,4,"0"));
					retornoBD.append(ajustaTamanho(bD.numeroProcesso,20,"0"));
					retornoBD.append(ajustaTamanho(bD.anoProcesso,4,"0"));
					retornoBD.append(ajustaTamanho(bD.numeroProtocolo,8,"0"));
					retornoBD.append(ajustaTamanho(bD.anoProtocolo,4,"0"));
					retornoBD.append(ajustaTamanho(bD.codigoMunicipio,5,"0"));
					retornoBD.append(ajustaTamanho(bD.motivo,205," "));
				}
			}
			else if (this.opcaoPesquisa == 2)
			{
				retornoBD.append(ajustaTamanho(this.placa,7, " "));
				retornoBD.append(ajustaTamanho(this.municipio,5, "0"));
				retornoBD.append(ajustaTamanho(this.chassi,22," "));

				// The count is cut to one character, so 12 restrictions are written as "1" while
				// all 12 records follow.
				retornoBD.append(ajustaTamanho(String.valueOf(this.bloqueiosRenajud.size()),1, "0"));

				for(Iterator iterator = bloqueiosRenajud.iterator(); iterator.hasNext();)
				{
					RestricaoJudicial rj = (RestricaoJudicial) iterator.next();

					retornoBD.append(ajustaTamanho(rj.tipoRestricao,1,"0"));
					retornoBD.append(ajustaTamanho(rj.codigoTribunal,5,"0"));
					retornoBD.append(ajustaTamanho(rj.codigoOrgaoJudicial,5,"0"));
					retornoBD.append(ajustaTamanho(rj.orgaoJudicial,40," "));
					retornoBD.append(ajustaTamanho(rj.numeroProcesso,20," "));
					// formataData already yields 8 characters; formataDocumento turns a time such
					// as "12:34:56" into "123456".
					retornoBD.append(ajustaTamanho(formataData(rj.dataInclusao),8, " "));
					retornoBD.append(ajustaTamanho(formataDocumento(rj.horaInclusao),6, " "));
				}
			}

			this.retorno = retornoBD.toString();

			this.log.write("String de Saida: "+this.retorno);
		}
		catch (Exception e)
		{
			this.log.write("Saida001150.getDadosRetorno()",e);
		}

		return this.retorno;
	}
	/***************************************************
	****** END FUNCTION	******************************************************
	****************************************************/


	/***************************************************
	****** UNIQUES FUNCTION	**************************************************
	****************************************************/
	@Override
	public String toString()
	{
		// Debug text only; placa and municipio are not included.
		StringBuilder sb_m = new StringBuilder();

		sb_m.append("opcaoPesquisa["+this.opcaoPesquisa+"]");
		sb_m.append("chassi["+this.chassi+"]");
		sb_m.append("bloqueiosDetran["+this.bloqueiosDetran+"]");
		sb_m.append("bloqueiosRenajud["+this.bloqueiosRenajud+"]");

		return sb_m.toString();
	}
	/***************************************************
	****** END UNIQUES FUNCTION	**********************************************
	****************************************************/
}
