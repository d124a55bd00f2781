package codigos.processos;

import codigos.Parametros;
import codigos.objetos.entrada.ObConsulta700000;

public class Operacao700000 extends ConectarSite<ObConsulta700000>
{
    public Operacao700000(ObConsulta700000 ob)
    {
        super(ob);
        // Only the central server's address changes; no e-CRV page is needed.
        usaSite = false;
    }

    protected String consultar() throws Exception
    {
        Parametros.arrumaEnderecoParametros(ob.getEnderecoServerCartao());
        return Parametros.retornos.getProperty("SUCESSO");
    }
}
