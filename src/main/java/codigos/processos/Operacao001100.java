/*
 * Runs operation 001100: opens link0, posts the request form to link, and turns the answer page
 * into the return record with Saida001300.
 */
package codigos.processos;

import codigos.objetos.entrada.ObConsulta001100;
import codigos.objetos.saida.Saida001300;

public class Operacao001100 extends ConectarSite<ObConsulta001100>
{
    public Operacao001100(ObConsulta001100 ob)
    {
        super(ob);
    }

    protected String consultar() throws Exception
    {
        return new Saida001300(consultarSite(ob.getLink0(), ob.getLink(), ob.toString()), log).getDadosRetorno();
    }
}
