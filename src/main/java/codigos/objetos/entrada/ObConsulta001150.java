/*
 * A request for an active-blocks query by chassi. It is parsed from a fixed-width message, and
 * toString renders it as a form body for bloqueiosAtivos.do, the path that getLink and getLink0
 * both return.
 */
package codigos.objetos.entrada;

import codigos.Log;
import codigos.Parametros;

public class ObConsulta001150 extends ObEntrada
{
    //Atributos
    private String chassi;
    private String opcaoPesquisa;

    //Construtores
    public ObConsulta001150(String msg, String captcha, Log log)
    {
        super(msg, captcha, log);
        this.log.write("                                   ObConsulta001150");
        try
        {
            // chassi is read from offsets 40-61 and opcaoPesquisa from offset 67, so a message of
            // 41 to 67 characters throws and sets falha. A message of 40 characters or fewer sets
            // nothing, leaves falha untouched and leaves both fields null.
            if(msg.length() > 40)
            {
                chassi = msg.substring(40, 62).trim();
                opcaoPesquisa = msg.substring(67, 68).trim();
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
        return super.getLink() + "/gever/GVR/pesquisa/bloqueiosAtivos.do";
    }

    //	getLink0
    public String getLink0()
    {
        return super.getLink() + "/gever/GVR/pesquisa/bloqueiosAtivos.do";
    }

    //	toString
    public String toString()
    {
        String value = "method=pesquisar&chassi=" + getChassi() + "&opcaoPesquisa=" + getOpcaoPesquisa() +
                "&captchaResponse=" + getCaptcha();
        return value;
    }

    //	Chassi
    //Getter
    public String getChassi()
    {
        return this.chassi;
    }
    //Setter
    public void setChassi(String chassi)
    {
        this.chassi = chassi;
    }

    //	OpcaoPesquisa
    public String getOpcaoPesquisa()
    {
        // A null or empty value falls back to "1", so a blank option column in the message still
        // sends opcaoPesquisa=1.
        if(this.opcaoPesquisa == null || this.opcaoPesquisa.length() == 0)
            return "1";
        return this.opcaoPesquisa;
    }
    //Setter
    public void setOpcaoPesquisa(String opcaoPesquisa)
    {
        this.opcaoPesquisa = opcaoPesquisa;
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
