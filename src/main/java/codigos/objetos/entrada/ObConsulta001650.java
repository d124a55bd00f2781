/*
 * Parses the request line of operation 001650, a driver search by CPF, and builds the form body
 * posted to the driver search page. The parent constructor gets the whole line and the captcha
 * first. This constructor then takes the CPF, or marks the object as failed with a return message
 * so the server answers without contacting the site.
 */
package codigos.objetos.entrada;

import codigos.Log;
import codigos.Parametros;

public class ObConsulta001650 extends ObEntrada
{
    //Atributos
    private String cpf;

    //Construtores
    public ObConsulta001650(String msg, String captcha, Log log)
    {
        super(msg, captcha, log);
        this.log.write("                                   ObConsulta001650");
        try
        {
            // A line of exactly 40 characters, the header alone, also fails. A line of 41 to 50
            // characters makes substring(40, 51) throw, and that ends in the catch with
            // FALHA_SEPARACAO_DADOS.
            if(msg.length() > 40)
            {
                // The driver's CPF is columns 40-50 (11).
                cpf = msg.substring(40, 51).trim();
                this.log.write("cpf [" + cpf + "]");
            }
            else
            {
                cpf = "";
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

    //Metodos
    //	getLink
    public String getLink()
    {
        return super.getLink() + "/gever/GVR/pesquisa/condutor.do";
    }

    //	getLink0
    public String getLink0()
    {
        // Same page as getLink, so consultarSite first opens the search page with a GET and then
        // posts the form to it.
        return super.getLink() + "/gever/GVR/pesquisa/condutor.do";
    }

    //	toString
    public String toString()
    {
        // CPF and captcha go into the body as they are, with no URL encoding.
        return "method=pesquisar&cpf=" + getCpf() + "&captchaResponse=" + getCaptcha();
    }

    //	Cpf
    //Getter
    public String getCpf()
    {
        return this.cpf;
    }
}
