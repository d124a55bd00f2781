/*
 * Runs operation 001150: opens link0, posts the request form to link, and parses the answer page
 * with ObSaida001150 through iniciaExtracao before taking its return record.
 */
package codigos.processos;

import codigos.objetos.entrada.ObConsulta001150;
import codigos.objetos.saida.ObSaida001150;

public class Operacao001150 extends ConectarSite<ObConsulta001150>
{
    public Operacao001150(ObConsulta001150 ob)
    {
        super(ob);
    }

    protected String consultar() throws Exception
    {
        ObSaida001150 saida = new ObSaida001150(log);
        saida.iniciaExtracao(consultarSite(ob.getLink0(), ob.getLink(), ob.toString()));
        return saida.getDadosRetorno();
    }
}
