package codigos.processos;

import codigos.Parametros;
import codigos.objetos.entrada.ObConsultaCAPTCH;

public class OperacaoCAPTCH extends ConectarSite<ObConsultaCAPTCH>
{
    public OperacaoCAPTCH(ObConsultaCAPTCH ob)
    {
        super(ob);
    }

    protected String consultar() throws Exception
    {
        // The image follows the header and the code in the reply.
        anexo = lerPagina(ob.getLink(), "", "GET").getBytes("ISO-8859-1");
        return Parametros.retornos.getProperty("SUCESSO");
    }
}
