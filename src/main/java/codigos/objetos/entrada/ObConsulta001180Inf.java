package codigos.objetos.entrada;

import codigos.Log;

/**
 * Built from explicit values rather than a message; ObEntrada receives empty message and captcha.
 */
public class ObConsulta001180Inf extends ObEntrada
{
	//Atributos
	private String orgao;
	private String auto;
	private String infracao;

	//Construtor
	public ObConsulta001180Inf(String orgao, String auto, String infracao, Log log)
	{
		super("", "", log);
		this.orgao = orgao;
		this.auto = auto;
		this.infracao = infracao;
	}

	//Metodos
	//	getLink
	public String getLink()
	{
		// Unlike the other queries the parameters go into the URL itself, and no captcha is
		// included.
		return super.getLink() + "/gever/GVR/pesquisa/renainf/orgao.do?"+toString();
	}

	//	toString
	public String toString()
	{
		String value = "method=pesquisar&modoGB=graybox" +
					   "&codOrgaoAutuador=" + orgao + 
					   "&numAutoInfracao=" + auto + 
					   "&codInfracao=" + infracao;
		return value;
	}

	//	Auto
	//Getter	
	public String getAuto()
	{
		return this.auto;
	}
	//Setter	
	public void setAuto(String auto)
	{
		this.auto = auto;
	}

	//	Infracao
	//Getter	
	public String getInfracao()
	{
		return this.infracao;
	}
	//Setter	
	public void setInfracao(String infracao)
	{
		this.infracao = infracao;
	}

	//	Orgao
	//Getter	
	public String getOrgao()
	{
		return this.orgao;
	}
	//Setter	
	public void setOrgao(String orgao)
	{
		this.orgao = orgao;
	}
}
