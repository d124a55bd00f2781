/*
 * A request to delete a registration record, identified by a record number and year cut from a
 * fixed-width message. toString renders it as a form body for emissao/excluirfichacadastral.do,
 * the path that getLink and getLink0 both return.
 */
package codigos.objetos.entrada;

import codigos.Log;
import codigos.Parametros;

public class ObConsulta001250 extends ObEntrada
{
    //Atributos
    private String	numeroFicha;
    private String	anoFicha;
    
    //Construtores
    public ObConsulta001250(String msg, String captcha, Log log)
    {
        super(msg, captcha, log);
        this.log.write("                                   ObConsulta001250");
        try
        {
            // A message of 41-53 characters throws and sets falha; 40 or fewer sets a return code
            // and falha.
            if(msg.length() > 40)
            {
                // Offsets 40-41 are skipped. numeroFicha is 8 characters (42-49) and anoFicha is 4
                // (50-53).
                numeroFicha = msg.substring(42, 50).trim();
                anoFicha = msg.substring( 50, 54) .trim();
                this.log.write("numeroFicha [" + numeroFicha + "]");
                this.log.write("anoFicha [" + anoFicha + "]");
            }
            else
            {
                this.setRetorno(Parametros.retornos.getProperty("REQUISICAO_MENOR_QUE_LIMITE"));
                falha = true;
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
        return super.getLink() + "/gever/GVR/emissao/excluirfichacadastral.do";
    }

    //  getLink0
    public String getLink0()
    {
        return super.getLink() + "/gever/GVR/emissao/excluirfichacadastral.do";
    }

    //	toString
    public String toString()
    {
        String value = "";
        // salvaEnvia is fixed to enviar and longId is always sent empty. numeroFicha and anoFicha
        // follow as trimmed, without URL encoding.
        value += "method=pesquisar&salvaEnvia=enviar&longId=";
        value += "&numeroFicha=" + numeroFicha;
        value += "&anoFicha=" + anoFicha;
        value += "&captchaResponse=" + captcha;     
        return value;
    }
}
