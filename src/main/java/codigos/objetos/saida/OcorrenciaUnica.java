/*
 * Reads the single infraction shown on a RENAINF detail page and turns it into one fixed-width
 * return row. The constructor stores the page and extracts all five fields at once through
 * iniciaExtracao, logging them. getDadosRetorno then fits each field to its width.
 */
package codigos.objetos.saida;

import codigos.Log;

/**
 * The one occurrence of a RENAINF page whose count is 1; the page then shows the occurrence's
 * details instead of the list.
 */
public class OcorrenciaUnica extends ObSaida
{
	private String orgao;
	private String auto;
	private String infracao;
	private String data;
	private String crlv;

	public OcorrenciaUnica(ObSaida001180 saida, String dadosPagina, Log log)
	{
		super(log);

		// Extraction runs in the constructor, so every field is set before getDadosRetorno can be
		// called.
		iniciaExtracao(dadosPagina);
	}

	@Override
	public boolean iniciaExtracao(String dadosPagina)
	{
		this.pagina = dadosPagina;

		this.orgao = extraiDado("&Oacute;rg&atilde;o Autuador</span></td>", "class=\"texto_menor\">", "</span></td>");
		this.auto = extraiDado("Auto de Infra&ccedil;&atilde;o</span></td>", "class=\"texto_menor\">", "</span></td>");
		this.infracao = extraiDado("C&oacute;digo da Infra&ccedil;&atilde;o</span></td>", "class=\"texto_menor\">", "</span></td>");
		this.data = formataData(extraiDado("Data da Infra&ccedil;&atilde;o</span></td>", "class=\"texto_menor\">", "</span></td>"));
		this.crlv = extraiDado("CRLV</span></td>", "class=\"texto_menor\">", "</span></td>");
		this.log.write("ORGAO: "+orgao+" AUTO: "+auto+" INF: "+infracao+" Data: "+data+" CRLV: "+crlv);

		return true;
	}

	/**
	 * The first character is 2 only when the CRLV text equals "Não" exactly; any other text gives
	 * 1. Then orgao takes 6 characters, auto 10, infracao 4 and data 8, for 1 + 6 + 10 + 4 + 8 =
	 * 29.
	 */
	@Override
	public String getDadosRetorno()
	{
		// Same 29-character row as the list case of ObSaida001180.
		this.retorno = ajustaTamanho(this.crlv.equals("Não") ? "2" : "1", 1, "0");
		this.retorno += ajustaTamanho(this.orgao, 6, "0");
		this.retorno += ajustaTamanho(this.auto, 10, " ");
		this.retorno += ajustaTamanho(this.infracao, 4, "0");
		this.retorno += ajustaTamanho(this.data, 8, " ");

		return this.retorno;
	}
}
