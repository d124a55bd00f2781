/*
 * Runs operation 001180: posts the request form straight to link with no prior GET, then parses
 * the RENAINF answer page with ObSaida001180 before taking its return record.
 */
package codigos.processos;

import codigos.objetos.entrada.ObConsulta001180;
import codigos.objetos.saida.ObSaida001180;

public class Operacao001180 extends ConectarSite<ObConsulta001180>
{
    public Operacao001180(ObConsulta001180 ob)
    {
        super(ob);
    }

    protected String consultar() throws Exception
    {
        ObSaida001180 saida = new ObSaida001180(log);
        saida.iniciaExtracao(consultarSite(null, ob.getLink(), ob.toString()));
        return saida.getDadosRetorno();
    }
}
