package codigos.processos;

import codigos.objetos.entrada.ObConsultaOpenRenavam;
import codigos.objetos.entrada.ObConsultaPRC;
import codigos.objetos.saida.ObSaida001400;
import codigos.objetos.saida.SaidaPRC;
import codigos.servidor.Servidor;
import codigos.servidor.servicos.binarios.SBSProcessador;
import objetos.binarios.ObBinario;

public class OperacaoPRC extends ConectarSite<ObConsultaPRC>
{
    public OperacaoPRC(ObConsultaPRC ob)
    {
        super(ob);
    }

    /**
     * On success the RENAVAM sheet PDF is read for the ficha and sent to the client; the reply is
     * the SaidaPRC record followed by the ObSaida001400 record.
     */
    protected String consultar() throws Exception
    {
        SaidaPRC saida = new SaidaPRC(consultarSite(ob.getLink0(), ob.getLink(), ob.toString()), log);
        if (saida.inError)
            return saida.getDadosRetorno();

        ObConsultaOpenRenavam renavam = new ObConsultaOpenRenavam(ob.parteFixa, ob.getCaptcha(), log);
        lerPagina(renavam.getLink(), "", "GET");
        byte[] pdf = getPagina(renavam.getLink2(), "", "GET", log);

        // 1-Chassi 2-Placa
        String nome = ob.getChavePesquisa().equals("1") ? ob.getChassi() : ob.getPlaca();
        ObSaida001400 saidaPdf = new ObSaida001400("", log);
        saidaPdf.iniciaExtracaoPDF(ob.getChavePesquisa(), nome, pdf);
        SBSProcessador.enviarObjeto(log.getIpClienteStatus(), Servidor.PORTA_PDF, new ObBinario(ObBinario.TIPO_PDF, nome, pdf));

        return saida.getDadosRetorno() + saidaPdf.getDadosRetorno();
    }
}
