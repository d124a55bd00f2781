/*
 * Runs operation 001250: opens link0, posts the request form to link, and turns the answer page
 * into the return record with ObSaida001250.
 */
package codigos.processos;

import codigos.objetos.entrada.ObConsulta001250;
import codigos.objetos.saida.ObSaida001250;

public class Operacao001250 extends ConectarSite<ObConsulta001250>
{
    public Operacao001250(ObConsulta001250 ob)
    {
        super(ob);
    }

    protected String consultar() throws Exception
    {
        return new ObSaida001250(consultarSite(ob.getLink0(), ob.getLink(), ob.toString()), log).getDadosRetorno();
    }
}
