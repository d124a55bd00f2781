/*
 * A request for an infraction query by plate. It is parsed from a fixed-width message, and
 * toString renders it as a form body for renainf/placa.do. Parsing problems set the inherited
 * falha flag with FALHA_SEPARACAO_DADOS from Parametros.retornos.
 */
package codigos.objetos.entrada;

import codigos.Log;
import codigos.Parametros;

public class ObConsulta001180 extends ObEntrada
{
	//Atributos
	private String placa; 
	private String uf; 
	private String dataInicioConsulta; 
	private String dataFimConsulta; 
	private String exigibilidade;

	//Construtores
	public ObConsulta001180(String msg, String captcha, Log log)
	{
		super(msg, captcha, log);
		this.log.write("                                   ObConsulta001180");
        try
        {
            // Layout from offset 40: placa 7 (40-46), uf 2 (47-48), start date 8 (49-56), end date
            // 8 (57-64), and exigibilidade 1 at offset 70. A message of 41 to 70 characters throws
            // into the catch. A message of 40 or fewer leaves every field null without setting
            // falha.
            if(msg.length() > 40)
            {
                placa = msg.substring( 40, 47) .trim();
                uf = msg.substring(47, 49).trim();
                // Both dates pass through formataDataBarra before they are stored, so the getters
                // and toString return its output rather than the raw 8 characters.
                dataInicioConsulta = formataDataBarra(msg.substring(49, 57).trim());
                this.log.write("Data Inicio="+dataInicioConsulta);
                dataFimConsulta = formataDataBarra(msg.substring(57, 65).trim());

                exigibilidade = msg.substring(70, 71).trim();
            }
        }
        catch (Exception e)
        {
            this.log.write("Falha na separação dos dados de consulta", e);
            this.setRetorno(Parametros.retornos.getProperty("FALHA_SEPARACAO_DADOS"));
            falha = true;
        }
	}

	//Metodos
	//	getLink
	public String getLink()
	{
		return super.getLink() + "/gever/GVR/pesquisa/renainf/placa.do";
	}

	//	toString
	public String toString()
	{
		// The fields are joined without URL encoding. periodoIni and periodoFin carry the
		// converted dates, and indExigib carries the single exigibility character.
		String value = "method=pesquisar" +
					   "&placa=" + getPlaca() +
					   "&uf=" + getUf() +
					   "&periodoIni=" + getDataInicioConsulta() +
					   "&periodoFin=" + getDataFimConsulta() +
					   "&indExigib=" + getExigibilidade() +
					   "&captchaResponse=" + getCaptcha();         

		return value;
	}

	//	DataFimConsulta
	//Getter
	public String getDataFimConsulta()
	{
		return this.dataFimConsulta;
	}
	//Setter
	public void setDataFimConsulta(String dataFimConsulta)
	{
		this.dataFimConsulta = dataFimConsulta;
	}

	//	DataInicioConsulta
	//Getter
	public String getDataInicioConsulta()
	{
		return this.dataInicioConsulta;
	}
	//Setter
	public void setDataInicioConsulta(String dataInicioConsulta)
	{
		this.dataInicioConsulta = dataInicioConsulta;
	}

	//	Placa
	//Getter
	public String getPlaca()
	{
		return this.placa;
	}
	//Setter
	public void setPlaca(String placa)
	{
		this.placa = placa;
	}

	//	Uf
	//Getter
	public String getUf()
	{
		return this.uf;
	}
	//Setter
	public void setUf(String uf)
	{
		this.uf = uf;
	}

	//	Exigibilidade
	//Getter
	public String getExigibilidade()
	{
		return this.exigibilidade;
	}
	//Setter
	public void setExigibilidade(String exigibilidade)
	{
		this.exigibilidade = exigibilidade;
	}

    //	Captcha
    //Getter
    public String getCaptcha()
    {
        return this.captcha;
    }
    //Setter
    public void setCaptcha(String captcha)
    {
        this.captcha = captcha;
    }
}
