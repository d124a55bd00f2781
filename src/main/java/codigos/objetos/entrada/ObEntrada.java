/*
 * Base type for request messages. The first 40 characters form a fixed header from which user,
 * password and operation are cut; the whole header is kept as parteFixa so that getRetorno can
 * prefix replies with it. It also copies the ECRV credentials from Main's static fields, keeps the
 * captcha answer and the log, and builds the base URL from Parametros. Subclasses read further
 * fields after position 40, set falha and a return text on bad input, and append their paths to
 * getLink. Helpers map state abbreviations to numbered codes and reformat yyyyMMdd dates.
 */
package codigos.objetos.entrada;

import codigos.Log;
import codigos.Main;
import codigos.Parametros;

import java.io.Serializable;

public class ObEntrada implements Serializable
{
    private String usuario;
    private String senha;
    private String operacao;
    /**
     * Exactly the first 40 characters of the message; null when the message is shorter or the
     * captcha-only constructor is used.
     */
    public String parteFixa;
    private String usuarioECRV;
    private String senhaECRV;
    private String senhaCECRV;
    public String captcha;
    /**
     * Set by the constructors on short or unparsable messages, and read by deuFalha.
     */
    protected boolean falha;
    private String retorno;
    public Log log;
    
    public ObEntrada(String msg, String captcha, Log log)
    {
        falha = false;
        this.usuarioECRV = Main.usuarioECRV;
        this.senhaECRV = Main.senhaECRV;
        this.senhaCECRV = Main.senhaCECRV;
        this.captcha = captcha;
        this.log = log;
        
        /*************** EXTRAIR DADOS MENSAGEM *******************************/
        if (msg.length() >= 40)
        {
            this.parteFixa = msg.substring(0, 40);
            this.usuario = msg.substring(0, 10).trim();
            this.senha = msg.substring(10, 16).trim();
            this.operacao = msg.substring(34, 40).trim();
            this.log.write("parteFixa [" + parteFixa + "]");
            this.log.write("Operacao [" + operacao + "]");
            this.log.write("Usuario [" + usuario + "]");
            // The password is written to the log only as a mask.
            this.log.write("Senha [******]");
        }
        else
        {
            this.usuario = "";
            this.senha = "";
            this.operacao = "";
            this.falha = true;
        }
    }
    
    /**
     * Sets only the captcha and the log, leaving the header fields, parteFixa and the ECRV
     * credentials null and falha false.
     */
    public ObEntrada(String captcha, Log log)
    {
        this.captcha = captcha;
        this.log = log;
    }
    
    public boolean deuFalha()
    {
        // Failure unless falha is clear and all three header fields are non-empty after trim; a
        // header with blank operacao columns therefore gives true.
        boolean retBl = true;
        if (!falha && usuario.length() != 0 && senha.length() != 0 && operacao.length() != 0)
            retBl = false;
        return retBl;
    }
    
    @Override
    public String toString()
    {
        
        String str = "";
        str = "Usuario [" + usuario + "] - Senha [" + senha + "] - Operacao [" + operacao + "]";
        
        return str;
    }
    
    public String getLink()
    {
        // The scheme follows Parametros.isHTTPS, and subclasses append their endpoint paths to
        // this base.
        if (Parametros.isHTTPS)
            return "https://" + Parametros.ENDERECO_ECRV;
        else
            return "http://" + Parametros.ENDERECO_ECRV;
    }
    
    public String getUsuario()
    {
        return usuario;
    }
    
    public void setUsuario(String usuario)
    {
        this.usuario = usuario;
    }
    
    public String getSenha()
    {
        return senha;
    }
    
    public void setSenha(String senha)
    {
        this.senha = senha;
    }
    
    public String getOperacao()
    {
        return operacao;
    }
    
    public void setOperacao(String operacao)
    {
        this.operacao = operacao;
    }
    
    public String getRetorno()
    {
        // The reply is the 40-character request header followed by the return text; without a
        // setRetorno call the suffix is the text null.
        return this.parteFixa + this.retorno;
    }
    
    public void setRetorno(String retorno)
    {
        this.retorno = retorno;
    }
    
    public String getSenhaCECRV()
    {
        return senhaCECRV;
    }
    
    public void setSenhaCECRV(String senhaCECRV)
    {
        this.senhaCECRV = senhaCECRV;
    }
    
    public String getSenhaECRV()
    {
        return senhaECRV;
    }
    
    public void setSenhaECRV(String senhaECRV)
    {
        this.senhaECRV = senhaECRV;
    }
    
    public String getUsuarioECRV()
    {
        return usuarioECRV;
    }
    
    public void setUsuarioECRV(String usuarioECRV)
    {
        this.usuarioECRV = usuarioECRV;
    }
    
    public String getCaptcha()
    {
        return captcha;
    }
    
    public void setCaptcha(String captcha)
    {
        this.captcha = captcha;
    }
    
    public String getCodigoUF(String valor)
    {
        // 1-AC 2-AL 3-AP 4-AM 5-BA 6-CE 7-DF 8-ES 9-RR 10-GO 11-MA 12-MT 13-MS 14-MG
        // 15-PA 16-PB 17-PR 18-PE 19-PI 20-RJ 21-RN 22-RS 23-RO 24-TO 25-SC 26-SP
        // 27-SE
        
        if (valor.equals("AC"))
            return "1#AC";
        else if (valor.equals("AL"))
            return "2#AL";
        else if (valor.equals("AP"))
            return "3#AP";
        else if (valor.equals("AM"))
            return "4#AM";
        else if (valor.equals("BA"))
            return "5#BA";
        else if (valor.equals("CE"))
            return "6#CE";
        else if (valor.equals("DF"))
            return "7#DF";
        else if (valor.equals("ES"))
            return "8#ES";
        else if (valor.equals("RR"))
            return "9#RR";
        else if (valor.equals("GO"))
            return "10#GO";
        else if (valor.equals("MA"))
            return "11#MA";
        else if (valor.equals("MT"))
            return "12#MT";
        else if (valor.equals("MS"))
            return "13#MS";
        else if (valor.equals("MG"))
            return "14#MG";
        else if (valor.equals("PA"))
            return "15#PA";
        else if (valor.equals("PB"))
            return "16#PB";
        else if (valor.equals("PR"))
            return "17#PR";
        else if (valor.equals("PE"))
            return "18#PE";
        else if (valor.equals("PI"))
            return "19#PI";
        else if (valor.equals("RJ"))
            return "20#RJ";
        else if (valor.equals("RN"))
            return "21#RN";
        else if (valor.equals("RS"))
            return "22#RS";
        else if (valor.equals("RO"))
            return "23#RO";
        else if (valor.equals("TO"))
            return "24#TO";
        else if (valor.equals("SC"))
            return "25#SC";
        else if (valor.equals("SP"))
            return "26#SP";
        else if (valor.equals("SE"))
            return "27#SE";
        
        return "26#SP";
    }
    
    public String formataDataBarra(String dataString)
    {
        
        String ano = "";
        String mes = "";
        String dia = "";
        String data = "";
        try
        {
            
            // Any length other than 8 returns 00000000 with no slashes, the same text the catch
            // returns.
            if (dataString.length() != 8)
                return "00000000";
            ano = dataString.substring(0, 4);
            mes = dataString.substring(4, 6);
            dia = dataString.substring(6);
            
            // The three parts already have lengths 2, 2 and 4 here, so ajustaTamanho returns them
            // unchanged; "12345678" becomes "78/56/1234".
            dia = ajustaTamanho(dia, 2, "0"); // Dia
            mes = ajustaTamanho(mes, 2, "0");
            ano = ajustaTamanho(ano, 4, "0");
            
            data = dia + "/" + mes + "/" + ano;
        }
        catch (Exception ex)
        {
            // Reached on unexpected errors such as a null input, which is caught here and answered
            // with 00000000.
            this.log.write("Erro ObSaida.formataData", ex);
            
            data = "00000000";
        }
        return data;
    }
    
    /*********************************************************************************************
     *
     * Ajusta tamanho Ajusta o tamanho de um campo String (campo, indica quantos digitos ela deve ter, carac
     * informa em qual lado vai colocar os caracteres faltos: 0 = à esquerda, qualquer outro = à direita
     *********************************************************************************************/
    public String ajustaTamanho(String extraido, int campo, String carac)
    {
        StringBuffer complemento = new StringBuffer();
        String valorRet = "";
        int i = 0;
        // Longer input is cut to its first campo characters; shorter input gets campo minus length
        // copies of carac. For example ("7", 3, "0") gives "007" and ("ab", 4, " ") gives "ab  ".
        int qtd = campo - extraido.length();
        
        if (qtd < 0)
        {
            valorRet = extraido.substring(0, campo);
        }
        else
        {
            if (qtd == 0)
                valorRet = extraido;
            else
            {
                for (i = 0; i < qtd; i++)
                {
                    // carac is appended whole on each pass, so a carac longer than one character
                    // makes the result longer than campo.
                    complemento.append(carac);
                }
                // Padding goes on the left only when carac is exactly "0", since compareTo returns
                // 0 only for equal strings.
                if (carac.compareTo("0") == 0)
                    valorRet = complemento.toString() + extraido;
                else
                    valorRet = extraido + complemento.toString();
            }
        }
        return valorRet;
    }
}
