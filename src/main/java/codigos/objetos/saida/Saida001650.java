/*
 * Turns the raw page of command 001650 into a fixed-position return string. getDadosRetorno drives
 * the work by first calling iniciaExtracao on the stored page. That call checks the page for
 * errors, copies each labelled cell into a field and builds one ObComplemento001650 per
 * infraction. Only then are the fields appended in a set order, with free-text statuses mapped to
 * one-digit codes and constant filler segments inserted. Because extraction reruns on each call,
 * fields rewritten with codes during one call are read afresh on the next.
 */
package codigos.objetos.saida;

import codigos.Log;
import codigos.Parametros;
import codigos.objetos.saida.complemento.ObComplemento001650;

import java.util.ArrayList;

/**
 * <p>Saida do comando 001650 onde serão extraídos os dados necessários
 * para retorno desse comando.</p>
 * <p>Dados extraídos:
 * <ul>
 * <li>Nome</li>
 * <li>Nome da mãe</li>
 * <li>CPF</li>
 * <li>RENACH</li>
 * <li>PGU</li>
 * <li>Data de registro</li>
 * <li>Situação cadastral</li>
 * <li>Observação</li>
 * <li>Origem</li>
 * <li>Situação atual</li>
 * <li>Categoria atual</li>
 * <li>Categoria pretendida</li>
 * <li>Data da habilitação</li>
 * <li>Data de validade</li>
 * <li>Data de emissão da CNH</li>
 * <li>Data de exame médico</li>
 * <li>Resultado do exame médico</li>
 * <li>CRM</li>
 * <li>UF do CRM</li>
 * <li>Data de exame psicotécnico</li>
 * <li>Resultado do exame psicotécnico</li>
 * <li>CRP</li>
 * <li>Data de exame teórico</li>
 * <li>Data de exame prático</li>
 * <li>Quantidade de infrações</li>
 * <li>Infrações</li>
 * </ul>
 * </p>
 */
public class Saida001650 extends ObSaida {
    private String nome;
    private String mae;
    private String cpf;
    private String situacaoAtual;
    private String renach;
    private String pgu;
    private String dataRegistro;
    private String situacaoCadastral;
    private String origem;
    private String categoriaAtual;
    private String categoriaPretendida;
    private String dataHabilitacao;
    private String dataValidade;
    private String dataCnh;
    private String dataExameMedico;
    private String resultadoMedico;
    private String crm;
    private String ufCrm;
    private String dataExamePsicotecnico;
    private String resultadoPsicotecnico;
    private String crp;
    private String dataExameTeorico;
    private String dataExamePratico;
    private String observacao;
    /**
     * Count read from the page; it bounds the loop that reads infractions, while the return string
     * reports the size of the list instead.
     */
    private int numeroInfracoes;
    /**
     * Raw list holding ObComplemento001650 entries, which getDadosRetorno casts back when reading.
     */
    private ArrayList infracoes;

    /**
     * <p>Construtor da classe
     *
     * @param pagina Página bruta para extração dos dados
     * @param log    Classe de controle de log
     */
    public Saida001650(String pagina, Log log) {
        super(log);
        // Only stores the page; nothing is parsed until iniciaExtracao runs, which getDadosRetorno
        // does itself.
        this.pagina = pagina;
    }

    /**
     * <p>Inicia a extração dos dados da página</p>
     *
     * @param pagina Página bruta a ter seus dados extraídos
     * @return Se a extração foi feita com sucesso
     */
    @Override
    public boolean iniciaExtracao(String pagina) {
        // Stored first so the error check and every extraction below work on this page rather than
        // an earlier one.
        this.pagina = pagina;

        try {
            //Faz a verificação de erros da saída
            this.verificaError();

            //Verifica se não houve nenhum erro na verificação
            if (this.inError) {
                // An error page yields false here; getDadosRetorno then returns retorno as left by
                // the error check instead of the failure code.
                return false;
            }

            this.nome = this.extraiDado("Nome</span></td>",
                    "<span class=\"texto_menor\">", "</span></td>");

            this.mae = this.extraiDado("M&atilde;e</span></td>",
                    "<td colspan=\"5\"><span class=\"texto_menor\">", "</span></td>");

            // Some labels, such as CPF, Renach, Validade, CRM and CRP, are matched with the full
            // cell markup including its width, while others use only a label fragment; both forms
            // depend on the exact HTML text of the page.
            this.cpf = this.extraiDado("<td width=\"18%\"><span class=\"texto_black2\">CPF</span></td>",
                    "<td width=\"18%\"><span class=\"texto_menor\">", "</span></td>");

            this.situacaoAtual = this.extraiDado("Atual</span></td>",
                    "<td colspan=\"3\"><span class=\"texto_menor\">", "</span></td>");

            this.renach = this.extraiDado("<td width=\"18%\"><span class=\"texto_black2\">Renach</span></td>",
                    "<td width=\"15%\"><span class=\"texto_menor\">", "</span></td>");

            this.pgu = this.extraiDado("PGU</span></td>",
                    "<td width=\"14%\"><span class=\"texto_menor\">", "</span></td>");

            this.dataRegistro = this.extraiDado("de Registro</span></td>",
                    "<td width=\"17%\"><span class=\"texto_menor\">", "</span></td>");

            this.situacaoCadastral = this.extraiDado("Cadastral Binco</span></td>",
                    "<td colspan=\"4\"><span class=\"texto_menor\">", "</span></td>");

            this.origem = this.extraiDado("<td><span class=\"texto_black2\">Origem</span></td>",
                    "<td colspan=\"5\"><span class=\"texto_menor\">", "</span></td>");

            this.observacao = this.extraiDado("rio</span></td>",
                    "<td colspan=\"5\"><span class=\"texto_menor\">", "</span></td>");

            this.categoriaAtual = this.extraiDado("<td width=\"10%\"><span class=\"texto_black2\">Atual</span></td>",
                    "<td width=\"22%\"><span class=\"texto_menor\">", "</span></td>");

            this.categoriaPretendida = this.extraiDado("Pretendida</span></td>",
                    "<td width=\"20%\"><span class=\"texto_menor\">", "</span></td>");

            this.dataHabilitacao = this.extraiDado("Habilita&ccedil;&atilde;o</span></td>",
                    "<td width=\"15%\"><span class=\"texto_menor\">", "</span></td>");

            this.dataValidade = this.extraiDado("<td width=\"12%\"><span class=\"texto_black2\">Validade</span></td>",
                    "<td width=\"20%\"><span class=\"texto_menor\">", "</span></td>");

            this.dataCnh = this.extraiDado("da CNH</span></td>",
                    "<td width=\"15%\"><span class=\"texto_menor\">", "</span></td>");

            this.dataExameMedico = this.extraiDado("Exame M&eacute;dico</span></td>",
                    "<td width=\"15%\"><span class=\"texto_menor\">", "</span></td>");

            // The medical and psychological results share the Resultado label text; only the width
            // of their label cell, 20% here versus 40% below, tells the two calls apart.
            this.resultadoMedico = this.extraiDado("<td width=\"20%\"><span class=\"texto_black2\">Resultado</span></td>",
                    "<td width=\"40%\"><span class=\"texto_menor\">", "</span></td>");

            this.crm = this.extraiDado("<td width=\"40%\"><span class=\"texto_black2\">CRM</span></td>",
                    "<td width=\"60%\"><span class=\"texto_menor\">", "</span></td>");

            this.ufCrm = this.extraiDado("UF</span></td>",
                    "<td width=\"60%\"><span class=\"texto_menor\">", "</span></td>");

            this.dataExamePsicotecnico = this.extraiDado("Exame Psicot&eacute;cnico</span></td>",
                    "<td width=\"60%\"><span class=\"texto_menor\">", "</span></td>");

            this.resultadoPsicotecnico = this.extraiDado("<td width=\"40%\"><span class=\"texto_black2\">Resultado</span></td>",
                    "<td width=\"60%\"><span class=\"texto_menor\">", "</span></td>");

            this.crp = this.extraiDado("<td width=\"40%\"><span class=\"texto_black2\">CRP</span></td>",
                    "<td width=\"60%\"><span class=\"texto_menor\">", "</span></td>");

            this.dataExameTeorico = this.extraiDado("Exame Te&oacute;rico</span></td>",
                    "<td width=\"60%\"><span class=\"texto_menor\">", "</span></td>");

            this.dataExamePratico = this.extraiDado("Exame Pr&aacute;tico</span></td>",
                    "<td width=\"60%\"><span class=\"texto_menor\">", "</span></td>");

            // Integer.valueOf throws on a missing or non-numeric count; the catch below turns that
            // into false, so getDadosRetorno answers with FALHA_SEPARACAO_DADOS.
            this.numeroInfracoes = Integer.valueOf(this.extraiDado("de Infra&ccedil;&otilde;es</span></td>",
                    "<td width=\"70%\" align=\"left\"><span class=\"texto_menor\">", "</span></td>"));

            // A fresh list on each run, so a repeated extraction does not add the same infractions
            // twice.
            this.infracoes = new ArrayList();

            ObComplemento001650 complemento;

            // A count of zero skips the loop and leaves an empty list; each pass reads the six
            // cells of one infraction in page order.
            for (int i = 0; i < this.numeroInfracoes; i++) {
                complemento = new ObComplemento001650();

                //Placa

                String temp = this.extraiDado("<td style=\"width:10%\"", ">", "</td>").trim();

                complemento.setPlaca(temp);

                //Município

                temp = this.extraiDado("<td style=\"width:20%;\"", ">", "</td>").split("-")[0].trim();

                complemento.setMunicipio(temp);

                //Auto de infração

                temp = this.extraiDado("<td style=\"width:15%\"", ">", "</td>").trim();

                complemento.setAutoInfracao(temp);

                //Data de infração

                temp = this.extraiDado("<td style=\"width:15%\"", ">", "</td>").trim();

                complemento.setDataInfracao(temp);

                //Pontuação

                temp = this.extraiDado("<td style=\"width:15%\"", ">", "</td>").trim();

                complemento.setPontuacao(temp);

                //Portaria

                temp = this.extraiDado("<td style=\"width:15%\"", ">", "</td>").trim();

                complemento.setPortaria(temp);

                this.infracoes.add(complemento);
            }

            return true;
        } catch (Exception e) {
            log.write("Saida001650.iniciaExtracao()", e);

            return false;
        }
    }

    /**
     * <p>Retorna a String de retorno do comando</p>
     *
     * @return String de retorno formatada
     */
    @Override
    public String getDadosRetorno() {
        // Extraction is redone from the stored page on every call, so after a successful run the
        // codes below are derived from fresh page text, not from a previous call's mappings.
        if (this.iniciaExtracao(this.pagina)) {
            //Identificador de sucesso

            this.retorno = Parametros.retornos.getProperty("SUCESSO");

            //CPF

            this.retorno += this.ajustaTamanho(this.formataDocumento(this.cpf), 11, "0");

            //Data de registro

            this.retorno += this.ajustaTamanho(this.formataDocumento(this.dataRegistro), 11, "0");

            //PGU

            this.retorno += this.ajustaTamanho(this.formataDocumento(this.pgu), 9, "0");

            //RENACH

            this.retorno += this.ajustaTamanho(this.formataDocumento(this.renach), 11, " ");

            //Situação cadastral

            if (this.situacaoCadastral.compareToIgnoreCase("Cadastrado") == 0) {
                // Only an exact case-insensitive Cadastrado gives 1; anything else, empty text
                // included, gives 0, and the field itself is overwritten with the code.
                this.situacaoCadastral = "1";
            } else {
                this.situacaoCadastral = "0";
            }

            this.retorno += this.situacaoCadastral;

            //Observação

            this.retorno += this.ajustaTamanho(this.observacao, 8, "0");

            //Origem

            if (this.origem.compareToIgnoreCase("Base de dados de condutores") == 0) {
                // BASE DE DADOS DE CONDUTORES in any letter case maps to 3; every other origin
                // becomes 2.
                this.retorno += "3";
            } else {
                this.retorno += "2";
            }

            //Nome

            this.retorno += this.ajustaTamanho(this.nome, 44, " ");

            //Mãe

            this.retorno += this.ajustaTamanho(this.mae, 44, " ");

            //Situação atual

            if (this.situacaoAtual.compareToIgnoreCase("Condutor Efetivo") == 0) {
                // Exact case-insensitive matches: condutor efetivo gives 3, permissionado gives 2,
                // habilitado gives 1, and any other text gives 0.
                this.situacaoAtual = "3";
            } else if (this.situacaoAtual.compareToIgnoreCase("Condutor Permissionado") == 0) {
                this.situacaoAtual = "2";
            } else if (this.situacaoAtual.compareToIgnoreCase("Habilitado") == 0) {
                this.situacaoAtual = "1";
            } else {
                this.situacaoAtual = "0";
            }

            this.retorno += this.situacaoAtual;

            //Categoria atual

            this.retorno += this.ajustaTamanho(this.categoriaAtual, 2, " ");

            //Categoria pretendida

            this.retorno += this.ajustaTamanho(this.categoriaPretendida, 2, " ");

            //Data de habilitação

            this.retorno += this.ajustaTamanho(this.formataData(this.dataHabilitacao), 8, "0");

            //Data de validade

            this.retorno += this.ajustaTamanho(this.formataData(this.dataValidade), 8, "0");

            //Data de emissão da CNH

            this.retorno += this.ajustaTamanho(this.formataData(this.dataCnh), 8, "0");

            // Constant run of 13 zeros appended with no source field, so the fields after it keep
            // fixed positions.
            this.retorno += "0000000000000";

            //Data do exame médico

            this.retorno += this.ajustaTamanho(this.formataData(this.dataExameMedico), 8, "0");

            // Two constant spaces between the medical exam date and its result.
            this.retorno += "  ";

            //Resultado do exame médico

            if (this.resultadoMedico.compareToIgnoreCase("apto") == 0) {
                // apto gives 1 and inapto gives 2, ignoring case; any other result, including an
                // empty one, gives 3.
                this.resultadoMedico = "1";
            } else if (this.resultadoMedico.compareToIgnoreCase("inapto") == 0) {
                this.resultadoMedico = "2";
            } else {
                this.resultadoMedico = "3";
            }

            this.retorno += this.resultadoMedico;

            // Constant filler of four spaces followed by eight zeros, not read from any field.
            this.retorno += "    00000000";

            //CRM

            this.retorno += this.ajustaTamanho(this.crm, 6, "0") + "00000";

            //UF do CRM

            this.retorno += this.ajustaTamanho(this.ufCrm, 2, " ");

            //Data do exame psicotécnico

            this.retorno += this.ajustaTamanho(this.formataData(this.dataExamePsicotecnico), 8, "0");

            //Resultado do exame psicotécnico

            if (this.resultadoPsicotecnico.compareToIgnoreCase("apto") == 0) {
                // Unlike the medical result there is no third code: anything other than apto,
                // inapto included, gives 2.
                this.resultadoPsicotecnico = "1";
            } else {
                this.resultadoPsicotecnico = "2";
            }

            this.retorno += this.resultadoPsicotecnico;

            // Another constant block of 13 zeros; the CRP below is followed by six constant zeros
            // and the theory exam date by one.
            this.retorno += "0000000000000";

            //CRP

            this.retorno += this.ajustaTamanho(this.crp, 6, "0") + "000000";

            //Data do exame teórico

            this.retorno += this.ajustaTamanho(this.formataData(this.dataExameTeorico), 8, "0") + "0";

            //Data do exame prático

            this.retorno += this.ajustaTamanho(this.formataData(this.dataExamePratico), 8, "0");

            //Infrações

            this.retorno += this.ajustaTamanho(String.valueOf(this.infracoes.size()), 2, "0");

            // Widths passed per infraction are plate 7, municipality 5, auto 9, date 8, score 1
            // and ordinance 12, adding up to 42, after the two-character count.
            ObComplemento001650 c;

            for (int i = 0; i < this.infracoes.size(); i++) {
                // The cast is needed because the list is raw; iniciaExtracao only ever adds
                // ObComplemento001650 to it.
                c = (ObComplemento001650) this.infracoes.get(i);

                //Placa

                this.retorno += this.ajustaTamanho(c.getPlaca(), 7, " ");

                //Município

                this.retorno += this.ajustaTamanho(c.getMunicipio(), 5, "0");

                //Auto de infração

                this.retorno += this.ajustaTamanho(c.getAutoInfracao(), 9, " ");

                //Data de infração

                this.retorno += this.ajustaTamanho(this.formataData(c.getDataInfracao()), 8, "0");

                //Pontuação

                this.retorno += this.ajustaTamanho(c.getPontuacao(), 1, "0");

                //Portaria

                this.retorno += this.ajustaTamanho(c.getPortaria(), 12, "0");
            }
        } else if (this.inError) {
            // Extraction stopped on an error page, so retorno is returned as the error check left
            // it.
            return this.retorno;
        } else {
            // Extraction failed for another reason, such as an exception while parsing.
            return Parametros.retornos.getProperty("FALHA_SEPARACAO_DADOS");
        }

        return this.retorno;
    }
}
