/*
 * Builds one judicial-restriction record from an ObSaida001150 page inside the constructor, so the
 * record is complete once it is built. Each field comes from a call to the page's extraiDado with
 * a label marker, an opening marker and a closing marker. The restriction type text is lowercased
 * and reduced to a one-character code. toString renders every field in bracketed form.
 */
package codigos.objetos.saida;

class RestricaoJudicial {
    String tipoRestricao;
    String codigoTribunal;
    String codigoOrgaoJudicial;
    String orgaoJudicial;
    String numeroProcesso;
    String dataInclusao;
    String horaInclusao;
    /**
     * Kept so the record holds the page object it was read from; every field above is filled from
     * it in the constructor.
     */
    final ObSaida001150 saida;

    RestricaoJudicial(ObSaida001150 saida) {
        this.saida = saida;
        this.dataInclusao = saida.extraiDado("Inclus&atilde;o</span></td>", "class=\"texto_menor\">", "</span></td>");
        this.horaInclusao = saida.extraiDado("Inclus&atilde;o</span></td>", "class=\"texto_menor\">", "</span></td>");
        tipoRestricao = saida.extraiDado("Judicial</span></td>", "class=\"texto_menor\">", "</span></td>").toLowerCase();
        // The first keyword found wins, so text holding both propriedade and penhora becomes 1;
        // text matching none of the four keeps its lowercased wording instead of a code.
        if (tipoRestricao.contains("propriedade")) {
            tipoRestricao = "1";
        } else if (tipoRestricao.contains("licenciamento")) {
            tipoRestricao = "2";
        } else if (tipoRestricao.contains("circula")) {
            tipoRestricao = "3";
        } else if (tipoRestricao.contains("penhora")) {
            tipoRestricao = "4";
        }
        System.out.println(tipoRestricao);

        this.codigoTribunal = saida.extraiDado("do Tribunal</span></td>", "class=\"texto_menor\">", "</span></td>");
        this.codigoOrgaoJudicial = saida.extraiDado("Judicial</span></td>", "class=\"texto_menor\">", "</span></td>");
        this.numeroProcesso = saida.extraiDado("do Processo</span></td>", "class=\"texto_menor\">", "</span></td>");
        this.orgaoJudicial = saida.extraiDado("&Oacute;rg&atilde;o Judicial</span></td>", "class=\"texto_menor\">", "</span></td>");

    }

    @Override
    public String toString() {
        return "tipoRestricaoJudicial[" + this.tipoRestricao + "]"
                + "codigoTribunal[" + this.codigoTribunal + "]"
                + "codigoOrgaoJudicial[" + this.codigoOrgaoJudicial + "]"
                + "orgaoJudicial[" + this.orgaoJudicial + "]"
                + "numeroProcesso[" + this.numeroProcesso + "]"
                + "dataInclusao[" + this.dataInclusao + "]"
                + "horaInclusao[" + this.horaInclusao + "]";
    }
}
