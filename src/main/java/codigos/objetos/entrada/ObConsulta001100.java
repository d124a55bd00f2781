/*
 * A request for a state-base vehicle query. It is built either by cutting fixed-width fields out
 * of a request message or from explicit values. toString renders the fields as a form body for the
 * baseEstadual.do endpoint, which getLink and getLink0 both return; the values are joined without
 * URL encoding. Failures are reported through the inherited falha flag and through setRetorno with
 * a code from Parametros.retornos.
 */
package codigos.objetos.entrada;

import codigos.Log;
import codigos.Parametros;

public class ObConsulta001100 extends ObEntrada
{
    //Atributos
    private String placa;
    private String renavam;
    private String municipio;
    private String chassi;

    //Construtores
    public ObConsulta001100(String msg, String captcha, Log log)
    {
        super(msg, captcha, log);
        this.log.write("                                   ObConsulta001100");
        try
        {
            // Field layout from offset 40: placa 7 chars (40-46), municipio 5 (47-51), chassi 22
            // (52-73), renavam 9 (74-82). A message longer than 40 but shorter than 83 makes
            // substring throw and ends in the catch with FALHA_SEPARACAO_DADOS.
            if(msg.length() > 40)
            {
                placa = msg.substring( 40, 47) .trim();				
                municipio = msg.substring(47, 52).trim();
                chassi = msg.substring(52, 74).trim();
                renavam = msg.substring(74, 83).trim();

                this.log.write("placa [" + placa + "]");				
                this.log.write("municipio [" + municipio + "]");
                this.log.write("chassi [" + chassi + "]");				
                this.log.write("renavam [" + renavam + "]");
            }
            else
            {
                placa = "";				
                municipio = "";
                chassi = "";				
                renavam = "";
                // On this branch the captcha is cleared as well as the fields.
                this.captcha = "";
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

    public ObConsulta001100(String placa, String renavam, String chassi, String captcha, Log log)
    {
        // captcha is passed where the message normally goes, and seven blanks as the captcha.
        super(captcha, "       ", log);
        // A non-empty chassi takes precedence: placa and renavam are then blanked, so the query
        // searches by chassi alone. Otherwise chassi is blanked.
        if (chassi.length() > 0)
        {
            this.chassi = chassi;
            this.placa = "";
            this.renavam = "";
        }
        else
        {
            this.chassi = "";
            this.placa = placa;
            this.renavam = renavam;
        }
        this.municipio = "";
        // These log lines print the constructor arguments rather than the fields, so a placa
        // passed together with a chassi still appears here.
        this.log.write("placa [" + placa + "]");				
        this.log.write("municipio [" + municipio + "]");
        this.log.write("chassi [" + chassi + "]");				
        this.log.write("renavam [" + renavam + "]");
    }

    public String getLink()
    {
        return super.getLink() + "/gever/GVR/pesquisa/baseEstadual.do";
    }


    public String getLink0()
    {
        return super.getLink() + "/gever/GVR/pesquisa/baseEstadual.do";
    }

    public String toString()
    {
        // Example: placa ABC1234, captcha xyz and every other field empty give
        // method=pesquisar&placa=ABC1234&renavam=&municipio=&chassi=&captchaResponse=xyz.
        String value =
                "method=pesquisar&placa=" + getPlaca() + "&renavam=" + getRenavam() + "&municipio="
                        + getMunicipio() + "&chassi=" + getChassi() + "&captchaResponse=" + captcha;
        return value ;
    }

    //Metodos
    //	Captcha
    public String getCaptcha()
    {
        return this.captcha;
    }

    //Setter
    public void setCaptcha(String captcha)
    {
        this.captcha = captcha;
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

    //	Municipio
    //Getter
    public String getMunicipio()
    {
        return this.municipio;
    }
    //Setter
    public void setMunicipio(String municipio)
    {
        this.municipio = municipio;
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

    //	Renavam
    //Getter
    public String getRenavam()
    {
        return this.renavam;
    }
    //Setter
    public void setRenavam(String renavam)
    {
        this.renavam = renavam;
    }
}
