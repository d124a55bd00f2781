/*
 * Runs operation 001190 by posting the request form to link with no prior GET and parsing the
 * answer with ObSaida001180, the same steps as operation 001180.
 */
package codigos.processos;

import codigos.objetos.entrada.ObConsulta001190;
import codigos.objetos.saida.ObSaida001180;

public class Operacao001190 extends ConectarSite<ObConsulta001190>
{
    public Operacao001190(ObConsulta001190 ob)
    {
        super(ob);
    }

    protected String consultar() throws Exception
    {
        // The answer page has the layout of the 001180 page.
        ObSaida001180 saida = new ObSaida001180(log);
        saida.iniciaExtracao(consultarSite(null, ob.getLink(), ob.toString()));
        return saida.getDadosRetorno();
    }
}
