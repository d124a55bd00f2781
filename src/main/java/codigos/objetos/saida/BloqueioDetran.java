/*
 * Holds the fields of one DETRAN block read from the page text of an ObSaida001150 through that
 * object's extraiDado and extraiHifen helpers. The constructor first checks for the block-type
 * label and throws IllegalStateException when it is absent, so building an instance either yields
 * a filled block or fails before any field is read. toString renders every field, joining each
 * number with its year.
 */
package codigos.objetos.saida;

/**
 * Reads one DETRAN block from the ObSaida001150 page when it is built; throws when the page holds
 * no further block.
 */
class BloqueioDetran {
    String tipoBloqueio;
    String dataInclusao;
    String numeroOficio;
    String anoOficio;
    String numeroProcesso;
    String anoProcesso;
    String numeroProtocolo;
    String anoProtocolo;
    String codigoMunicipio;
    String motivo;
    final ObSaida001150 saida;

    BloqueioDetran(ObSaida001150 saida) {
        this.saida = saida;
        // The check only looks for the label anywhere in pagina, so it must stay identical to the
        // label passed to the first extraiDado call below.
        if (saida.pagina.indexOf("Tipo de Bloqueio</span></td>") < 0) {
            throw new IllegalStateException("Nenhum outro bloqueio DETRAN na pagina");
        }
        // The type and the município keep only the code before the hyphen, e.g. "01 - JUDICIAL"
        // gives "01".
        this.tipoBloqueio = saida.extraiHifen(saida.extraiDado("Tipo de Bloqueio</span></td>", "class=\"texto_menor\">", "</span></td>"));
        // Labels are written HTML-escaped, e.g. Inclus&atilde;o, because they are matched against
        // the raw markup of the page, not against decoded text.
        this.dataInclusao = saida.extraiDado("Data de Inclus&atilde;o</span></td>", "class=\"texto_menor\">", "</span></td>");
        this.numeroOficio = saida.extraiDado("N&uacute;mero do Of&iacute;cio</span></td>", "class=\"texto_menor\">", "</span></td>");
        this.anoOficio = saida.extraiDado("Ano do Of&iacute;cio</span></td>", "class=\"texto_menor\">", "</span></td>");
        this.numeroProcesso = saida.extraiDado("N&uacute;mero do Processo</span></td>", "class=\"texto_menor\">", "</span></td>");
        this.anoProcesso = saida.extraiDado("Ano do Processo</span></td>", "class=\"texto_menor\">", "</span></td>");
        this.numeroProtocolo = saida.extraiDado("N&uacute;mero do Protocolo</span></td>", "class=\"texto_menor\">", "</span></td>");
        this.anoProtocolo = saida.extraiDado("Ano do Protocolo</span></td>", "class=\"texto_menor\">", "</span></td>");
        this.codigoMunicipio = saida.extraiHifen(saida.extraiDado("Munic&iacute;pio</span></td>", "class=\"texto_menor\">", "</span></td>"));
        this.motivo = saida.extraiDado("Motivo</span></td>", "class=\"texto_menor\">", "</span></td>");
    }

    @Override
    public String toString() {
        // Fields follow each other with no separator, e.g. tipoBloqueio[01]dataInclusao[...], and
        // each year sits after a slash inside its number's brackets, as numeroOficio[number/year].
        return "tipoBloqueio[" + this.tipoBloqueio + "]"
                + "dataInclusao[" + this.dataInclusao + "]"
                + "numeroOficio[" + this.numeroOficio + "/" + this.anoOficio + "]"
                + "numeroProcesso[" + this.numeroProcesso + "/" + this.anoProcesso + "]"
                + "numeroProtocolo[" + this.numeroProtocolo + "/" + this.anoProtocolo + "]"
                + "codigoMunicipio[" + this.codigoMunicipio + "]"
                + "motivo[" + this.motivo + "]";
    }
}
