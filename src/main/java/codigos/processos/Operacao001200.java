/*
 * Runs operation 001200: opens link0, posts the request form to link, and turns the answer page
 * into the return record with Saida001200.
 */
package codigos.processos;

import codigos.objetos.entrada.ObConsulta001200;
import codigos.objetos.saida.Saida001200;

public class Operacao001200 extends ConectarSite<ObConsulta001200>
{
    public Operacao001200(ObConsulta001200 ob)
    {
        super(ob);
    }

    protected String consultar() throws Exception
    {
        return new Saida001200(consultarSite(ob.getLink0(), ob.getLink(), ob.toString()), log).getDadosRetorno();
    }
}
