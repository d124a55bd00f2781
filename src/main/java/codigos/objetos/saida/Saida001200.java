/*
 * Turns a vehicle-record HTML page into one fixed-order return string. iniciaExtracao stores the
 * page and checks verificaError. It sets codigoRetorno to P070 when the page reports a
 * theft/robbery occurrence and to P000 otherwise, then fills the public fields through extraiDado
 * from marker triples. getDadosRetorno later joins those fields behind codigoRetorno and "01",
 * each passed to ajustaTamanho with a length and a filler. With the one-argument constructor, the
 * caller must run iniciaExtracao before getDadosRetorno, or the unset fields make the build fail.
 */
package codigos.objetos.saida;

import codigos.Log;
import codigos.Parametros;

public class Saida001200 extends ObSaida {
  public String placa;
  public String municipio;
  public String uf;
  public String chassi;
  public String tipoRemarcacaoChassi;
  public String renavam;
  public String marca;
  public String tipo;
  public String carroceria;
  public String cor;
  public String especie;
  public String anoModelo;
  public String anoFabricacao;
  public String combustivel;
  public String potencia;
  public String cilindrada;
  public String capacidadeCarga;
  public String situacaoVeiculo;
  public String procedenciaVeiculo;
  public String cpfProprietario;
  public String cpfFaturado;
  public String restricao01;
  public String restricao02;
  public String restricao03;
  public String restricao04;
  public String capacidadePassageiros;
  public String cmt;
  public String pbt;
  public String eixos;
  public String tipoTransacao;
  public String tipoRestricaoFinanceira;
  public String nomeAgenteFinanceiro;
  public String nomeFinanciado;
  public String cpfFinanciado;
  public String dataInclusao;
  public String numeroContrato;
  public String codigoFinanceira;
  public String dataVigenciaContrato;
  public String numeroMotor;
  /**
   * Holds P070 or P000 once extraction passes verificaError, and opens the string that
   * getDadosRetorno builds; it stays null if extraction never ran or stopped early.
   */
  private String codigoRetorno;

  /**
   * Clears retorno and parses the page at once; the boolean from iniciaExtracao is not kept, so a
   * failed parse only shows later, through inError or the built output.
   */
  public Saida001200(String pPagina, Log pLog)
  {
    super(pLog);
    retorno = "";
    iniciaExtracao(pPagina);
  }

  /**
   * Leaves every field null until iniciaExtracao is called with a page.
   */
  public Saida001200(Log pLog)
  {
    super(pLog);
  }

  /**
   * Returns retorno unchanged when inError is set. Otherwise it rebuilds retorno from scratch on
   * each call, so any value given through setRetorno is replaced.
   */
  @Override
  public String getDadosRetorno()
  {
    try
    {
      if (inError) return retorno;
      System.out.println("CILINDRADA: " + cilindrada);
      retorno = codigoRetorno;
      // A null or empty codigoRetorno falls back to the SUCESSO code from Parametros.retornos.
      if ((retorno == null) || (retorno.length() == 0))
        retorno = Parametros.retornos.getProperty("SUCESSO");

      retorno = retorno + "01";
      retorno = retorno + ajustaTamanho(placa, 7, " ");
      // The value is trimmed between two ajustaTamanho calls that use the same length and filler,
      // so any edge spaces left by the first call are removed before the final zero fill; the
      // coded fields below repeat this pattern.
      retorno = retorno + ajustaTamanho(ajustaTamanho(extraiHifen(municipio), 5, "0").trim(), 5, "0");
      retorno = retorno + ajustaTamanho(uf, 2, " ");
      retorno = retorno + ajustaTamanho(chassi, 22, " ");
      // This one-character slot always gets a constant 0, not a field from the page.
      retorno = retorno + ajustaTamanho("0", 1, "0");
      retorno = retorno + ajustaTamanho(renavam, 9, "0");
      retorno = retorno + ajustaTamanho(ajustaTamanho(formataDocumento(marca), 6, "0").trim(), 6, "0");
      retorno = retorno + ajustaTamanho(ajustaTamanho(formataDocumento(tipo), 2, "0").trim(), 2, "0");
      retorno = retorno + ajustaTamanho(ajustaTamanho(formataDocumento(carroceria), 3, "0").trim(), 3, "0");
      retorno = retorno + ajustaTamanho(ajustaTamanho(formataDocumento(cor), 2, "0").trim(), 2, "0");
      retorno = retorno + ajustaTamanho(ajustaTamanho(formataDocumento(especie), 2, "0").trim(), 2, "0");
      retorno = retorno + ajustaTamanho(anoModelo, 4, "0");
      retorno = retorno + ajustaTamanho(anoFabricacao, 4, "0");
      retorno = retorno + ajustaTamanho(ajustaTamanho(formataDocumento(combustivel), 2, "0").trim(), 2, "0");
      retorno = retorno + ajustaTamanho(ajustaTamanho(formataDocumento(potencia), 3, "0").trim(), 3, "0");
      // cilindrada, like potencia, carroceria, especie, capacidadeCarga, cmt, pbt, eixos and
      // capacidadePassageiros, is always the empty string after iniciaExtracao, so only the filler
      // decides what lands here.
      retorno = retorno + ajustaTamanho(formataDocumento(cilindrada).trim(), 4, "0");
      retorno = retorno + ajustaTamanho(formataDocumento(capacidadeCarga), 5, "0");
      retorno = retorno + ajustaTamanho(situacaoVeiculo, 10, " ");
      retorno = retorno + ajustaTamanho(procedenciaVeiculo, 11, " ");
      // cpfProprietario is always empty after extraction, so this slot holds only filler.
      retorno = retorno + ajustaTamanho(formataDocumento(cpfProprietario).trim(), 14, "0");
      retorno = retorno + ajustaTamanho(formataDocumento(cpfFaturado).trim(), 14, "0");
      retorno = retorno + ajustaTamanho(restricao01, 20, " ");
      retorno = retorno + ajustaTamanho(restricao02, 20, " ");
      retorno = retorno + ajustaTamanho(restricao03, 20, " ");
      retorno = retorno + ajustaTamanho(restricao04, 20, " ");
      retorno = retorno + ajustaTamanho(capacidadePassageiros, 3, "0");
      retorno = retorno + ajustaTamanho(formataDocumento(cmt), 5, "0");
      retorno = retorno + ajustaTamanho(formataDocumento(pbt), 5, "0");
      retorno = retorno + ajustaTamanho(eixos, 2, "0");
      // tipoTransacao and tipoRestricaoFinanceira come from extraiDado and are used without a null
      // check here; a null throws, which is caught below and answers FALHA_SEPARACAO_DADOS.
      if (tipoTransacao.startsWith("Inten"))
        retorno = retorno + ajustaTamanho("1", 1, "0");
      else if (tipoTransacao.startsWith("Troca"))
        retorno = retorno + ajustaTamanho("2", 1, "0");
      else
        retorno = retorno + ajustaTamanho(" ", 1, "0");

      // Like the transaction slot above (Inten gives 1, Troca gives 2, anything else a blank), the
      // restriction type maps by prefix: Arrendamento gives 1, Reserva 2, Aliena 3, anything else
      // 0; for example, a value beginning "Alienação" writes 3.
      if (tipoRestricaoFinanceira.startsWith("Arrendamento"))
        retorno = retorno + ajustaTamanho("1", 1, "0");
      else if (tipoRestricaoFinanceira.startsWith("Reserva"))
        retorno = retorno + ajustaTamanho("2", 1, "0");
      else if (tipoRestricaoFinanceira.startsWith("Aliena"))
        retorno = retorno + ajustaTamanho("3", 1, "0");
      else
        retorno = retorno + ajustaTamanho("0", 1, "0");
      retorno = retorno + ajustaTamanho(nomeAgenteFinanceiro, 40, " ");
      // Constant zero strings fill this 14-length slot and the 12-length slot further on.
      retorno = retorno + ajustaTamanho("0", 14, "0");
      retorno = retorno + ajustaTamanho(nomeFinanciado, 40, " ");
      // dataInclusao goes through formataData and trim before the zero fill to 8;
      // dataVigenciaContrato is always empty, so its slot gets only filler.
      retorno = retorno + ajustaTamanho(formataData(dataInclusao).trim(), 8, "0");
      // numeroContrato is always empty after extraction and is filled with spaces, not zeros.
      retorno = retorno + ajustaTamanho(formataDocumento(numeroContrato).trim(), 10, " ");
      retorno = retorno + ajustaTamanho("0", 12, "0");
      retorno = retorno + ajustaTamanho(formataData(dataVigenciaContrato).trim(), 8, "0");
      retorno = retorno + ajustaTamanho(numeroMotor, 21, " ");
      return retorno;
    }
    catch (Exception e)
    {
      // Any exception during the build, not only a null field, discards the partial string and
      // answers FALHA_SEPARACAO_DADOS.
      this.log.write("Saida001100.getDadosRetorno()", e);
      retorno = Parametros.retornos.getProperty("FALHA_SEPARACAO_DADOS");
    }
    return retorno;
  }

  /**
   * Returns false without touching the fields when verificaError sets inError. It also logs and
   * returns false if any step throws, in which case fields set before the failure keep their
   * values and later ones keep their old values. Otherwise it returns true.
   */
  @Override
  public boolean iniciaExtracao(String pPagina)
  {
    pagina = pPagina;
    try
    {
      verificaError();
      if (inError) return false;

      // Theft/robbery occurrence selects the return code
      if (pagina.indexOf("Veículo com ocorrência de furto/roubo") != -1 || pagina.indexOf("Ve&iacute;culo com ocorr&ecirc;ncia de furto/roubo") != -1)
        codigoRetorno = "P070";
      else {
        codigoRetorno = "P000";
      }

      // Each extraiDado call passes a label marker, a cell-opening marker and a closing marker,
      // copying the page's width attributes and HTML entities for accents verbatim.
      placa = extraiDado("<td width=\"25%\"><span class=\"texto_black2\">Placa</span></td>", "<td width=\"30%\"><span class=\"texto_menor\">", "</span></td>");
      municipio = extraiDado("<td width=\"25%\"><span class=\"texto_black2\">Munic&iacute;pio</span></td>", "<td width=\"20%\"><span class=\"texto_menor\">", "</span></td>");
      chassi = extraiDado("<td width=\"25%\"><span class=\"texto_black2\">Chassi</span></td>", "<td width=\"30%\"><span class=\"texto_menor\">", "</span></td>");

      uf = extraiDado("<td width=\"25%\"><span class=\"texto_black2\">UF</span></td>", "<td width=\"20%\"><span class=\"texto_menor\">", "</span></td>");
      renavam = extraiDado("<td width=\"25%\"><span class=\"texto_black2\">Renavam</span></td>", "<td width=\"30%\"><span class=\"texto_menor\">", "</span></td>");
      numeroMotor = extraiDado("do Motor</span></td>", "<td width=\"20%\"><span class=\"texto_menor\">", "</span></td>");

      // situacaoVeiculo and procedenciaVeiculo share the same label marker and differ only in the
      // cell-opening marker.
      situacaoVeiculo = extraiDado("Ve&iacute;culo</span></td>", "class=\"texto_menor\">", "</span></td>");
      procedenciaVeiculo = extraiDado("Ve&iacute;culo</span></td>", "<td width=\"20%\"><span class=\"texto_menor\">", "</span></td>");

      cpfFaturado = extraiDado("Faturado</span></td>", "<td width=\"20%\"><span class=\"texto_menor\">", "</span></td>");

      cpfProprietario = "";

      tipo = extraiDado("<td width=\"15%\"><span class=\"texto_black2\">Tipo</span></td>", "<td width=\"20%\"><span class=\"texto_menor\">", "</span></td>");
      combustivel = extraiDado("<td width=\"18%\"><span class=\"texto_black2\">Combust&iacute;vel</span></td>", "<td colspan=\"3\"><span class=\"texto_menor\">", "</span></td>");
      cor = extraiDado("<td width=\"15%\"><span class=\"texto_black2\">Cor</span></td>", "<td width=\"20%\"><span class=\"texto_menor\">", "</span></td>");
      marca = extraiDado("<td width=\"18%\"><span class=\"texto_black2\">Marca</span></td>", "<td colspan=\"3\"><span class=\"texto_menor\">", "</span></td>");
      anoModelo = extraiDado("Modelo</span></td>", "<td width=\"20%\"><span class=\"texto_menor\">", "</span></td>");
      anoFabricacao = extraiDado("Fabrica&ccedil;&atilde;o</span></td>", "<td colspan=\"3\"><span class=\"texto_menor\">", "</span></td>");

      // These fields are not read from the page; setting them to empty strings means
      // getDadosRetorno passes empty values, not nulls, to formataDocumento and ajustaTamanho.
      especie = "";
      capacidadePassageiros = "";
      carroceria = "";
      cilindrada = "";
      potencia = "";
      capacidadeCarga = "";
      eixos = "";
      cmt = "";
      pbt = "";

      tipoRemarcacaoChassi = extraiDado("Remarca&ccedil;&atilde;o de Chassi</span></td>", "<td width=\"20%\"><span class=\"texto_menor\">", "</span></td>");

      // On a theft/robbery page the first restriction is read from a fonte_legend span rather than
      // texto_menor, so this branch depends on codigoRetorno having been set above.
      if (codigoRetorno.equals("P070"))
      {
        restricao01 = extraiDado("class=\"texto_black2\">Restri&ccedil;&atilde;o</span></td>", "<span class=\"fonte_legend\" >", "</span>");
      }
      else {
        restricao01 = extraiDado("class=\"texto_black2\">Restri&ccedil;&atilde;o</span></td>", "<span class=\"texto_menor\">", "</span>");
      }log.write(restricao01);
      // restricao02, restricao03 and restricao04 are requested with identical markers, and each
      // value is written to the log after extraction.
      restricao02 = extraiDado("<td width=\"10%\"><span class=\"texto_black2\"></span></td>", "<td width=\"90%\"><span class=\"texto_menor\">", "</span>");
      log.write(restricao02);
      restricao03 = extraiDado("<td width=\"10%\"><span class=\"texto_black2\"></span></td>", "<td width=\"90%\"><span class=\"texto_menor\">", "</span>");
      log.write(restricao03);
      restricao04 = extraiDado("<td width=\"10%\"><span class=\"texto_black2\"></span></td>", "<td width=\"90%\"><span class=\"texto_menor\">", "</span>");
      log.write(restricao04);
      // tipoTransacao and tipoRestricaoFinanceira are later tested by prefix in getDadosRetorno,
      // so their exact text decides the codes written there.
      tipoTransacao = extraiDado("Transa&ccedil;&atilde;o</span></td>", "<td width=\"25%\"><span class=\"texto_menor\">", "</span>");

      tipoRestricaoFinanceira = extraiDado("Financeira</span></td>", "td width=\"25%\"><span class=\"texto_menor\">", "</span>");

      nomeAgenteFinanceiro = extraiDado("Financeiro</span></td>", "class=\"texto_menor\">", "</span></td>");

      nomeFinanciado = extraiDado("Financiado</span></td>", "class=\"texto_menor\">", "</span></td>");
      // cpfFinanciado is extracted here but is not part of the string getDadosRetorno builds.
      cpfFinanciado = extraiDado("Financ</span></td>", "<td width=\"25%\"><span class=\"texto_menor\">", "</span></td>");
      numeroContrato = "";
      dataInclusao = extraiDado("<td><span class=\"texto_black2\">Data Inclus&atilde;o</span></td>", "<td><span class=\"texto_menor\">", "</span></td>");
      dataVigenciaContrato = "";
    }
    catch (Exception e)
    {
      // Logging under this method's name keeps extraction failures apart from failures while
      // building the output.
      this.log.write("Saida001200.iniciaExtracao()", e);
      return false;
    }

    return true;
  }

  /**
   * Gives the last built or set value without rebuilding it.
   */
  public String getRetorno()
  {
    return retorno;
  }

  /**
   * A value set here survives only while inError is set, because any other call to getDadosRetorno
   * overwrites it.
   */
  public void setRetorno(String newRetorno)
  {
    this.retorno = newRetorno;
  }
}
