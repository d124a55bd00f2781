/*
 * Runs operation 001650: opens link0, posts the CPF search form to link, and turns the answer page
 * into the return record with Saida001650.
 */
package codigos.processos;

import codigos.objetos.entrada.ObConsulta001650;
import codigos.objetos.saida.Saida001650;

public class Operacao001650 extends ConectarSite<ObConsulta001650>
{
    public Operacao001650(ObConsulta001650 ob)
    {
        super(ob);
    }

    protected String consultar() throws Exception
    {
        return new Saida001650(consultarSite(ob.getLink0(), ob.getLink(), ob.toString()), log).getDadosRetorno();
    }
}
