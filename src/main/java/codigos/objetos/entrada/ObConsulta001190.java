/*
 * A request for an infraction query by issuing body, notice number and infraction code. The values
 * are cut from a fixed-width message, and toString renders them as a form body for
 * renainf/orgao.do. A short message is reported through falha and REQUISICAO_MENOR_QUE_LIMITE.
 */
package codigos.objetos.entrada;

import codigos.Log;
import codigos.Parametros;

public class ObConsulta001190 extends ObEntrada
{
    //Atributos
    private String orgaoAutuador;
    private String numeroAutoInfracao;
    private String codigoInfracao;

    //Construtor
    public ObConsulta001190(String msg, String captcha, Log log)
    {
        super(msg, captcha, log);
        this.log.write("                                   ObConsulta001190");
        try
        {
            // The check covers the full length needed, 60 characters, so substring cannot run past
            // the end. Layout: orgaoAutuador 6 (40-45), numeroAutoInfracao 10 (46-55),
            // codigoInfracao 4 (56-59). The values are kept untrimmed, so any padding spaces reach
            // the form body.
            if(msg.length() >= 60)
            {
                orgaoAutuador = msg.substring(40, 46);
                numeroAutoInfracao = msg.substring(46, 56);
                codigoInfracao = msg.substring(56, 60);
            }
            else
            {
                // Blank fields keep toString from printing null when it is called on a rejected
                // request.
                orgaoAutuador = "";
                numeroAutoInfracao = "";
                codigoInfracao = "";
                falha = true;
                this.setRetorno(Parametros.retornos.getProperty("REQUISICAO_MENOR_QUE_LIMITE"));
            }
        }
        catch (Exception e)
        {
            this.log.write("Falha na separação dos dados de consulta", e);
            this.setRetorno(Parametros.retornos.getProperty("FALHA_SEPARACAO_DADOS"));
            falha = true;
        }
    }

    //metodos
    //	getLink
    public String getLink()
    {
        return super.getLink() + "/gever/GVR/pesquisa/renainf/orgao.do";
    }

    //	toString
    public String toString()
    {
        // Example: orgao 123456, auto A123456789, code 5010 and captcha xyz give
        // method=pesquisar&codOrgaoAutuador=123456&numAutoInfracao=A123456789&codInfracao=5010&captchaResponse=xyz.
        String value = "method=pesquisar&codOrgaoAutuador=" + getOrgaoAutuador() +
                "&numAutoInfracao=" + getNumeroAutoInfracao() +
                "&codInfracao=" + getCodigoInfracao() +
                "&captchaResponse=" + getCaptcha();
        return value;
    }

    //	OrgaoAutuador
    //Getter	
    public String getOrgaoAutuador()
    {
        return this.orgaoAutuador;
    }
    //Setter	
    public void setOrgaoAutuador(String orgaoAutuador)
    {
        this.orgaoAutuador = orgaoAutuador;
    }

    //	NumeroAutoInfracao
    //Getter	
    public String getNumeroAutoInfracao()
    {
        return this.numeroAutoInfracao;
    }
    //Setter	
    public void setNumeroAutoInfracao(String numeroAutoInfracao)
    {
        this.numeroAutoInfracao = numeroAutoInfracao;
    }

    //	CodigoInfracao
    //Getter	
    public String getCodigoInfracao()
    {
        return this.codigoInfracao;
    }
    //Setter	
    public void setCodigoInfracao(String codigoInfracao)
    {
        this.codigoInfracao = codigoInfracao;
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
