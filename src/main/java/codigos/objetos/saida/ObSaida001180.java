/*
 * Parses an occurrence-list page for a vehicle: plate, state and a count, then the occurrences
 * themselves. With more than one occurrence, iniciaExtracao builds the fixed-width records
 * directly into registros. With exactly one, it hands the current page to an OcorrenciaUnica kept
 * in detalhes, whose own getDadosRetorno later supplies the record.
 */
package codigos.objetos.saida;

import codigos.Log;
import codigos.Parametros;

import java.util.ArrayList;
import java.util.List;

public class ObSaida001180 extends ObSaida
{
	private String placa;
	private String uf;
	private Integer quantidade;
	private List detalhes = new ArrayList();
	private String registros;

	/***************************************************
	****** CONSTRUCTOR	*****************************************************
	****************************************************/
	public ObSaida001180(Log log)
	{
		super(log);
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
		int start_m = 0;
		try
		{
			verificaError();
			if (this.inError)
				return false;

			this.placa = extraiDado("Placa</span></td>","class=\"texto_menor\">","</span></td>");
			this.log.write("PLACA: "+this.placa);

			this.uf = extraiDado("Emplacamento</span></td>", "class=\"texto_menor\">", "</span></td>");
			this.log.write("UF: "+this.uf);

			this.quantidade = Integer.parseInt(extraiDado("Ocorr&ecirc;ncias</span></td>",
				"class=\"texto_menor\">","</span></td>"));
			this.log.write("QUANTIDADE: "+this.quantidade);

			this.detalhes = new ArrayList();

			// With zero occurrences, registros and detalhes stay empty, so only the header is
			// output.
			if (this.quantidade > 1) {
				this.registros = "";

				for(int i = 0; i < this.quantidade; i++) {

					// Moves pagina past the next search-button link, which opens each occurrence
					// row. The five cells below are then read in order with the same key, and each
					// call moves the cursor one cell on.
					start_m = this.pagina.indexOf("<img src=\"/GVR/imagens/bt_pesquisar.gif\" border=\"0\" /> </a>")+("<img src=\"/GVR/imagens/bt_pesquisar.gif\" border=\"0\" /> </a>").length();
					this.pagina = this.pagina.substring(start_m);

					String orgao = extraiDado("<td style=", "\"width=20%\">", "</td>");
					this.log.write("ORGAO: "+orgao);

					String auto = extraiDado("<td style=", "\"width=20%\">", "</td>");
					this.log.write("AUTO: "+auto);

					String infracao = extraiDado("<td style=", "\"width=20%\">", "</td");
					this.log.write("INF: "+infracao);

					String data = formataData(extraiDado("<td style=", "\"width=20%\">", "</td"));
					this.log.write("Data: "+data);

					String crlv = extraiDado("<td style=", "\"width=15%\">", "</td");

					String auxCrlv;
					// Any text other than exactly "Não" counts as "1".
					if (crlv.equals("Não"))
						auxCrlv = "2";
					else
						auxCrlv = "1";

					//dados
					registros+= ajustaTamanho(auxCrlv, 1, "0");
					// Each record is 29 characters: flag 1, organ 6 zero-left, auto 10
					// space-right, infraction 4 and date 8.
					registros+= ajustaTamanho(orgao, 6, "0");
					registros+= ajustaTamanho(auto, 10, " ");
					registros+= ajustaTamanho(infracao, 4, "0");
					registros+= ajustaTamanho(data, 8, " ");

				}
			}
			else if (this.quantidade == 1)
			{
				this.detalhes.add(new OcorrenciaUnica(this, this.pagina, this.log));
			}
		}
		catch(Exception e)
		{
			this.log.write("Saida001180.iniciaExtracao()",e);

			e.printStackTrace();

			return false;
		}

		return true;
	}
	@Override
	public String getDadosRetorno()
	{
		if (this.inError)
			return this.retorno;

		StringBuffer retornoBD = new StringBuffer();

		retornoBD.append(Parametros.retornos.getProperty("SUCESSO"));

		retornoBD.append(ajustaTamanho(this.placa, 7, " "));
		retornoBD.append(ajustaTamanho(this.uf, 2, " "));
		// The count is written in two digits: 5 gives "05", and 123 is cut to "12".
		retornoBD.append(ajustaTamanho(this.quantidade+"",2,"0"));

		// The single-occurrence record comes from the OcorrenciaUnica through a cast to ObSaida.
		if (this.quantidade > 1)
			retornoBD.append(this.registros);
		else if (this.quantidade == 1)
			retornoBD.append(((ObSaida)this.detalhes.get(0)).getDadosRetorno());


		return retornoBD.toString();
	}
	/***************************************************
	****** END FUNCTION	******************************************************
	****************************************************/
}
