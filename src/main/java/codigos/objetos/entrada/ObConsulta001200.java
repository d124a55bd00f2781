/*
 * A request for a vehicle registration query, parsed from a fixed-width message. The key at offset
 * 40 chooses whether the search uses the chassi or the plate, engine number and renavam. toString
 * renders a form body for bin/cadVeiculo.do, the path that getLink and getLink0 both return, and
 * picks its fields by the same key. The raw message is kept in the public entrada field.
 */
package codigos.objetos.entrada;

import codigos.Log;
import codigos.Parametros;

public class ObConsulta001200 extends ObEntrada
{
    //Atributos
    private String chavePesquisa;
    private String chassi;
    private String placa;
    private String renavam;
    private String numeroMotor;
    public String entrada;
    
    //Construtores
    public ObConsulta001200(String msg, String captcha, Log log)
    {
        super(msg, captcha, log);
        try
        {
            this.log.write("                                   ObConsulta001200");
            this.entrada = msg;
            // At least 41 characters are needed. The chassi branch also needs the message to reach
            // 68 characters and the other branch 105; otherwise substring throws into the catch
            // with FALHA_SEPARACAO_DADOS.
            if (msg.length() > 40)
            {           
                chavePesquisa = msg.substring( 40, 41).trim();
                // Key 1 reads chassi from 46-67 and blanks the other three fields. Any other key
                // reads placa from 68-74, numeroMotor from 75-95 and renavam from 96-104, and
                // leaves chassi unassigned.
                if(chavePesquisa.equals("1"))
                {
                    chassi =msg.substring( 46, 68).trim();
                    placa = "";
                    numeroMotor = "";
                    renavam = "";
                }
                else
                {
                    placa =msg.substring(68, 75).trim();
                    numeroMotor = msg.substring(75, 96).trim();
                    renavam = msg.substring(96, 105).trim();
                }

                this.log.write("chavePesquisa [" + chavePesquisa + "]");
                this.log.write("chassi [" + chassi + "]");
                this.log.write("placa [" + placa + "]");
                this.log.write("numeroMotor [" + numeroMotor + "]");
                this.log.write("renavam [" + renavam + "]");
                // Key 3 is parsed like key 2 but is then rejected with REQUISICAO_MENOR_QUE_LIMITE
                // and falha.
                if(chavePesquisa.equals("3"))
                {
                    this.setRetorno(Parametros.retornos.getProperty("REQUISICAO_MENOR_QUE_LIMITE"));
                    falha = true;
                }
            }
            else
            {
                chavePesquisa = "";
                chassi = "";
                placa = "";
                numeroMotor = "";
                renavam = "";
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
        return super.getLink() + "/gever/GVR/pesquisa/bin/cadVeiculo.do";
    }

    //  getLink0
    public String getLink0()
    {
        return super.getLink() + "/gever/GVR/pesquisa/bin/cadVeiculo.do";
    }

    //	toString
    public String toString()
    {
        String saida = "";
        System.out.println("CHAVE PESQUSA: "+chavePesquisa);
        // Key 1 sends the chassi as valor. Key 2 sends placa and renavam with an empty valor. Key
        // 4 sends the renavam as valor. Any other key, including 3, leaves the result empty.
        if(chavePesquisa.equals("1"))
        {
            saida = "method=pesquisar" +
                    "&opcao=" + getChavePesquisa() +
                    "&valor="+ getChassi() +
                    "&placa="+
                    "&renavam="+
                    "&captchaResponse=" + getCaptcha();
        }
        else if(chavePesquisa.equals("2"))
        {
            // Example: key 2, placa ABC1234, renavam 123456789 and captcha xyz give
            // method=pesquisar&opcao=2&valor=&placa=ABC1234&renavam=123456789&captchaResponse=xyz.
            saida = "method=pesquisar" +
                    "&opcao=" + getChavePesquisa() +
                    "&valor="+
                    "&placa=" + getPlaca() +
                    "&renavam=" + getRenavam() +
                    "&captchaResponse=" + getCaptcha();
        }
        else if(chavePesquisa.equals("4"))
        {
            // Example: key 4, renavam 123456789 and captcha xyz give
            // method=pesquisar&opcao=4&valor=123456789&placa=&renavam=&captchaResponse=xyz.
            saida = "method=pesquisar" +
                    "&opcao=" + getChavePesquisa() +
                    "&valor="+ getRenavam() +
                    "&placa="+
                    "&renavam="+
                    "&captchaResponse=" + getCaptcha();
        }
        System.out.println("SAIDA: "+saida);        
        
        return saida;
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

    //	ChavePesquisa
    //Getter
    public String getChavePesquisa()
    {
        return this.chavePesquisa;
    }
    //Setter
    public void setChavePesquisa(String chavePesquisa)
    {
        this.chavePesquisa = chavePesquisa;
    }

    //	NumeroMotor
    //Getter
    public String getNumeroMotor()
    {
        return this.numeroMotor;
    }
    //Setter
    public void setNumeroMotor(String numeroMotor)
    {
        this.numeroMotor = numeroMotor;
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
