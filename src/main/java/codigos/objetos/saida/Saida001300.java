/*
 * Scrapes one vehicle-record HTML page into string fields and turns them into one return text in a
 * fixed order. The constructor runs iniciaExtracao at once. It calls verificaError, stops if
 * inError is then set, and otherwise pulls each value out with the inherited extraiDado, using a
 * label marker, an opening tag and a closing tag. A few fields are not scraped and are set to
 * empty strings instead. getDadosRetorno later starts from the configured SUCESSO code, appends
 * each field in turn through ajustaTamanho, and maps descriptive texts such as debit status or
 * finance type to one-character codes. In both steps an exception is written to the log and
 * becomes false or a failure code.
 */
package codigos.objetos.saida;

import codigos.Log;
import codigos.Parametros;

/**
 * ObSaida supplies pagina, log, retorno and inError, and the helpers called below (extraiDado,
 * ajustaTamanho, extraiHifen, formataDocumento, formataData, verificaError), since none of them is
 * declared here.
 */
public class Saida001300 extends ObSaida {
	/**
	 * Each field holds the page's own text, unconverted, or the empty string for those
	 * iniciaExtracao sets directly; getDadosRetorno does all reformatting, so comparisons there
	 * run against the page wording itself.
	 */
	private String uf;
	private String chassi;
	private String placa;
	private String renavam;
	private String marca;
	private String cor;
	private String anoFabricacao;
	private String anoModelo;
	private String combustivel;
	private String tipo;
	private String especie;
	private String categoria;
	private String carroceria;
	private String tipoRemarcacaoChassi;
	private String procedenciaVeiculo;
	private String restricao1;
	private String restricao2;
	private String restricao3;
	private String restricao4;
	private String nomeProprietario;
	private String cpfProprietario;
	private String situacaoVeiculo;
	private String debitoIPVALicenciamento;
	private String debitosMultas;
	private String valorTotalDebitoIPVA;
	private String valorTotalDebitoLicenciamento;
	private String valorTotalDebitoMultas;
	private String valorTotalDPVAT;
	private String dataUltimaAtualizacao;
	private String capacidadePassageiros;
	private String cmt; // capacidade máxima de tração
	private String pbt; // peso bruto total
	private String eixos;
	private String tipoTransacao;
	private String tipoRestricaoFinanceira;
	private String nomeAgenteFinanceiro;
	private String cgcFinanceira;
	private String nomeFinanciado;
	private String dataInclusaoIntencaoTrocaFinanc;
	private String numeroContrato;
	private String codigoAgenteFinanceiro;
	private String dataVigenciaContrato;
	private String capacidadeCarga;
	private String numeroMotor;
	private String municipioEmplacamento;
	private String cpfFinanciado;

	/**
	 * Extraction happens during construction, so an instance is ready for getDadosRetorno as soon
	 * as it exists; the boolean from iniciaExtracao is not kept, and a failed extraction shows up
	 * only in what getDadosRetorno later returns.
	 */
	public Saida001300(String pagina, Log log){
		super(log);
		iniciaExtracao(pagina);		
	}

	/**
	 * Builds the output by appending to retorno one entry after another; the order of the appends
	 * and the width passed to each ajustaTamanho call make up the layout, so inserting, removing
	 * or resizing an entry moves every value after it. retorno is reassigned from SUCESSO first,
	 * so a second call rebuilds the same text rather than appending to the first.
	 */
	@Override
	public String getDadosRetorno() {
		// An exception part-way through is logged and answers FALHA_SEPARACAO_DADOS, e.g. a null
		// in any field read with startsWith or equals (procedencia, situação, débitos, transação,
		// restrição financeira).
		try {
			// When extraction flagged an error the record is not built at all and retorno goes
			// back to the caller unchanged.
			if(inError)
				return retorno;
			
			retorno = Parametros.retornos.getProperty("SUCESSO");
			retorno += ajustaTamanho(uf,2," ");
			retorno += ajustaTamanho(chassi,22," ");
			retorno += ajustaTamanho(placa,7," ");
			retorno += ajustaTamanho("0",9,"0"); // renavam
			// The coded fields (marca, cor, combustivel, tipo, especie, categoria and later
			// municipioEmplacamento) go through extraiHifen and are padded with "0", while
			// free-text fields such as chassi, placa, restrictions and names are padded with a
			// space.
			retorno += ajustaTamanho(extraiHifen(marca),6,"0");
			retorno += ajustaTamanho(extraiHifen(cor),2,"0");
			retorno += ajustaTamanho(anoFabricacao,4,"0");
			retorno += ajustaTamanho(anoModelo,4,"0");
			retorno += ajustaTamanho(extraiHifen(combustivel),2,"0");
			retorno += ajustaTamanho(extraiHifen(tipo),2,"0");
			retorno += ajustaTamanho(extraiHifen(especie),2,"0");
			retorno += ajustaTamanho(extraiHifen(categoria),2,"0");		
			retorno += ajustaTamanho("0",3,"0"); // carroceria
			retorno += ajustaTamanho("0",1,"0"); // tipo remarcação de chassi
			// The comparison is exact and case-sensitive, so only the text NACIONAL writes 0;
			// "Nacional" or NACIONAL with a surrounding space writes 1.
			if(procedenciaVeiculo.equals("NACIONAL"))
				retorno += "0";
			else
				retorno += "1";
			retorno += ajustaTamanho(restricao1,20," ");
			retorno += ajustaTamanho(restricao2,20," ");
			retorno += ajustaTamanho(restricao3,20," ");
			retorno += ajustaTamanho(restricao4,20," ");
			retorno += ajustaTamanho(nomeProprietario,60," ");
			// cpfProprietario is the empty string set during extraction unless setCpfProprietario
			// replaced it, so this position depends on how formataDocumento and ajustaTamanho
			// treat an empty value.
			retorno += ajustaTamanho(formataDocumento(cpfProprietario),14,"0");
			if(situacaoVeiculo.startsWith("Em"))
				retorno += "S";
			else
				retorno += "N";
			// Each debit status must append exactly one character; a text that starts with neither
			// "N" nor "I" and names neither IPVA nor Licenciamento after its first character is 0.
			if(debitoIPVALicenciamento.startsWith("N"))
				retorno += "0";
			else 
				if(debitoIPVALicenciamento.startsWith("I"))
					retorno += "4";
				else 
					if(debitoIPVALicenciamento.indexOf("IPVA") > 0)
						if(debitoIPVALicenciamento.indexOf("Licenciamento") > 0)
							retorno += "3";
						else
							retorno += "1";
					else 
						if(debitoIPVALicenciamento.indexOf("Licenciamento") > 0)
							retorno += "2";
						else
							retorno += "0";
				
			// The same single-character rule applies here: a text starting with none of "N", "E"
			// or "I" is 0.
			if(debitosMultas.startsWith("N"))
				retorno += "0";
			else 
				if(debitosMultas.startsWith("E"))
					retorno += "1";
				else 
					if(debitosMultas.startsWith("I"))
						retorno += "2";
					else
						retorno += "0";
				
			// The amounts keep the page's text until formataDocumento reshapes them here; this
			// class never parses them as numbers, so nothing is rounded or summed before they take
			// eight zero-padded positions each.
			retorno += ajustaTamanho(formataDocumento(valorTotalDebitoIPVA),8,"0");
			retorno += ajustaTamanho(formataDocumento(valorTotalDebitoLicenciamento),8,"0");
			retorno += ajustaTamanho(formataDocumento(valorTotalDebitoMultas),8,"0");
			retorno += ajustaTamanho(formataDocumento(valorTotalDPVAT),8,"0");
			retorno += ajustaTamanho(formataData(dataUltimaAtualizacao),8,"0");
			// capacidadePassageiros, cmt, pbt and eixos are never scraped; they hold the empty
			// string from iniciaExtracao unless a setter filled them, so these positions rest on
			// how ajustaTamanho pads an empty value.
			retorno += ajustaTamanho(capacidadePassageiros,3,"0");
			retorno += ajustaTamanho(formataDocumento(cmt),5,"0");
			retorno += ajustaTamanho(formataDocumento(pbt),5,"0");
			retorno += ajustaTamanho(eixos,2,"0");
			// The prefix Inten, e.g. "Intenção de financiamento", gives 1 and Troca gives 2; any
			// other text, the empty string included, gives 0.
			if(tipoTransacao.startsWith("Inten"))
				retorno += "1";
			else 
				if(tipoTransacao.startsWith("Troca"))
					retorno += "2";
				else
					retorno += "0";
			
			// Prefixes are tested in the order Arrendamento, Reserva, Aliena, and the check stops
			// at the first match; Aliena matches the word whatever ending or accent follows it,
			// and a text matching none of the three gives 0.
			if(tipoRestricaoFinanceira.startsWith("Arrendamento"))
				retorno += "1";
			else
				if(tipoRestricaoFinanceira.startsWith("Reserva"))
					retorno += "2";
				else
					if(tipoRestricaoFinanceira.startsWith("Aliena"))
						retorno += "3";
					else
						retorno += "0";
			
			retorno += ajustaTamanho(nomeAgenteFinanceiro,40," ");
			// cpfFinanciado is the only CPF taken from the page; the owner's CPF written earlier
			// is not scraped.
			retorno += ajustaTamanho(formataDocumento(cpfFinanciado),14,"0");
			retorno += ajustaTamanho(nomeFinanciado,40," ");
			retorno += ajustaTamanho(formataData(dataInclusaoIntencaoTrocaFinanc),8,"0");
			// numeroContrato goes through formataDocumento like the numeric fields but is padded
			// with spaces, not zeros; extraction leaves it empty.
			retorno += ajustaTamanho(formataDocumento(numeroContrato),10," ");
			retorno += ajustaTamanho("0",12,"0"); // código financeira - não será retornado
			retorno += ajustaTamanho("0",8,"0"); // cnpj financeira - não será retornado
			// capacidadeCarga and numeroMotor are also left empty by extraction, so these two
			// positions carry padding unless setters ran first.
			retorno += ajustaTamanho(formataDocumento(capacidadeCarga),5,"0");
			retorno += ajustaTamanho(numeroMotor,21," ");
			// municipioEmplacamento is the final entry of the record and is handled like the other
			// extraiHifen-coded fields.
			retorno += ajustaTamanho(extraiHifen(municipioEmplacamento),4,"0");

		} catch (Exception e) {
			// The catch replaces the partly built retorno, so after an exception the caller gets
			// only the failure code and never a truncated record that begins with SUCESSO.
			log.write("Saida001100.getDadosRetorno()",e);
			retorno = Parametros.retornos.getProperty("FALHA_SEPARACAO_DADOS");
		}
		
		return retorno;
	}

	/**
	 * Returns true once every field is assigned, and false when inError is set or an extraction
	 * throws. verificaError and extraiDado take no page argument, so pagina has to be stored
	 * before either runs.
	 */
	@Override
	public boolean iniciaExtracao(String pagina) {
		this.pagina = pagina;
		try {
			verificaError();
			
			// Returning here leaves every scraped field null; getDadosRetorno tolerates this
			// because it checks inError before reading any field.
			if(inError)
				return false;

			// Each call passes a label marker, the opening tag of the value cell and its closing
			// tag; the width attribute inside the opening tag is part of the match, so a change in
			// the page's column widths changes which cell is read.
			placa = extraiDado("<td width=\"35%\"><span class=\"texto_black2\">Placa</span></td>",
												"<td width=\"15%\"><span class=\"texto_menor\">",
												"</span></td>");
			chassi = extraiDado("<td width=\"25%\"><span class=\"texto_black2\">Chassi</span></td>",
													"<td width=\"25%\"><span class=\"texto_menor\">",
													"</span></td>");
			municipioEmplacamento = extraiDado("de Emplacamento</span></td>",
			  													"<td width=\"15%\"><span class=\"texto_menor\">",
			  													"</span></td>");
			uf = extraiDado("<td width=\"25%\"><span class=\"texto_black2\">UF</span></td>",
			  							 "<td width=\"25%\"><span class=\"texto_menor\">",
			  							 "</span></td>");
			// procedência and situação share the same label marker and differ only in the opening
			// tag, 15% against 25% width, which is what separates the two cells.
			procedenciaVeiculo = extraiDado("do Ve&iacute;culo</span></td>",
				 										  	"<td width=\"15%\"><span class=\"texto_menor\">",
				 										  	"</span></td>");
			situacaoVeiculo = extraiDado("do Ve&iacute;culo</span></td>",
				 										  	"<td width=\"25%\"><span class=\"texto_menor\">",
				 										  	"</span></td>");
			dataUltimaAtualizacao = extraiDado("Atualiza&ccedil;&aacute;o</span></td>",
				 										  	"<td width=\"15%\"><span class=\"texto_menor\">",
				 										  	"</span></td>");
			cor = extraiDado("<td width=\"25%\"><span class=\"texto_black2\">Cor</span></td>",
			  									 "<td width=\"25%\"><span class=\"texto_menor\">",
			  									 "</span></td>");
			// The opening tag here carries no td width, so the match relies on the label marker
			// and the span class alone; combustivel, tipo, categoria and the later fields work the
			// same way.
			marca = extraiDado("<td width=\"35%\"><span class=\"texto_black2\">Marca</span></td>",
			 										 "<span class=\"texto_menor\">",
			 										 "</span></td>");
			anoFabricacao = extraiDado("Ano Fab.</span></td>",
					 										 "<td width=\"15%\"><span class=\"texto_menor\">",
					 										 "</span></td>");
			anoModelo = extraiDado("Modelo</span></td>",
				 										 "<td width=\"25%\"><span class=\"texto_menor\">",
				 										 "</span></td>");
			combustivel = extraiDado("Combust&iacute;vel</span></td>",
			 										 "<span class=\"texto_menor\">",
			 										 "</span></td>");
			tipo = extraiDado("Tipo</span></td>",
				 										 "<span class=\"texto_menor\">",
				 										 "</span></td>");
			categoria = extraiDado("Categoria</span></td>",
				 										 "<span class=\"texto_menor\">",
				 										 "</span></td>");
			
			// These seven fields are not scraped; assigning the empty string means getDadosRetorno
			// never receives null for them, and setters can put real values in before it runs.
			especie = "";
			capacidadeCarga = "";
			numeroMotor = "";
			capacidadePassageiros = "";
			cmt = "";
			pbt = "";
			eixos = "";
			
			// The four restriction labels differ only in their trailing digit, which keeps each
			// marker pointing at its own cell.
			restricao1 = extraiDado("Restri&ccedil;&atilde;o1</span></td>",
			 										 "<span class=\"texto_menor\">",
			 										 "</span></td>");
			restricao2 = extraiDado("Restri&ccedil;&atilde;o2</span></td>",
				 										 "<span class=\"texto_menor\">",
				 										 "</span></td>");
			restricao3 = extraiDado("Restri&ccedil;&atilde;o3</span></td>",
				 										 "<span class=\"texto_menor\">",
				 										 "</span></td>");
			restricao4 = extraiDado("Restri&ccedil;&atilde;o4</span></td>",
				 										 "<span class=\"texto_menor\">",
				 										 "</span></td>");
			
			nomeProprietario = extraiDado("Propriet&aacute;rio</span></td>",
					 	 										"<span class=\"texto_menor\">",
					 	 										"</span></td>");
			cpfProprietario = "";
			debitoIPVALicenciamento = extraiDado("IPVA Licenciamento</span></td>",
			 										 			"<span class=\"texto_menor\">",
			 										 			"</span></td>");
			debitosMultas = extraiDado("Multas</span></td>",
								 										 "<span class=\"texto_menor\">",
								 										 "</span></td>");
			valorTotalDebitoIPVA = extraiDado("Total D&eacute;bito IPVA</span></td>",
																	 	"<span class=\"texto_menor\">",
																		"</span></td>");
			valorTotalDebitoLicenciamento = extraiDado("Total D&eacute;bito Licenciamento</span></td>",
																							"<span class=\"texto_menor\">",
																							"</span></td>");
			valorTotalDebitoMultas = extraiDado("Total D&eacute;bito Multas</span></td>",
																	 	"<span class=\"texto_menor\">",
																		"</span></td>");
			valorTotalDPVAT = extraiDado("Total DPVAT</span></td>",
																	 	"<span class=\"texto_menor\">",
																		"</span></td>");

			
			tipoTransacao = extraiDado("Transa&ccedil;&atilde;o</span></td>",
																 "<span class=\"texto_menor\">",
																 "</span></td>");
			tipoRestricaoFinanceira = extraiDado("Restri&ccedil;&atilde;o Financeira</span></td>",
																			 		 "<span class=\"texto_menor\">",
																			 		 "</span></td>");
			nomeAgenteFinanceiro = extraiDado("Agente Financeiro</span></td>",
	 	 										"<span class=\"texto_menor\">",
	 	 										"</span></td>");
			// The marker ends in Financ</span></td>, which the label read for nomeFinanciado
			// cannot match because that label continues to Financiado.
			cpfFinanciado = extraiDado("Financ</span></td>",
	 	 										"<span class=\"texto_menor\">",
	 	 										"</span></td>");
			nomeFinanciado = extraiDado("Financiado</span></td>",
																 "<span class=\"texto_menor\">",
																 "</span></td>");
			// The marker includes the space before </span>, so the page must match it character
			// for character for this date to be found.
			dataInclusaoIntencaoTrocaFinanc = extraiDado("inclus&atilde;o de intens&atilde;o / troca financ </span></td>",
																 									 "<span class=\"texto_menor\">",
																									 "</span></td>");
			numeroContrato = "";
			
			return true;
		} catch (Exception e) {
			// An exception here leaves every later field null and returns false; the constructor
			// ignores that result, so the nulls reach getDadosRetorno.
			log.write("Saida001100.iniciaExtracao()",e);
			return false;
		}
	}

	/**
	 * The accessors read and write the fields with no checks; a value set here reaches the output
	 * at the next getDadosRetorno call, since that method reads the fields afresh every time.
	 */
	public String getAnoFabricacao() {
		return anoFabricacao;
	}

	public void setAnoFabricacao(String anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
	}

	public String getAnoModelo() {
		return anoModelo;
	}

	public void setAnoModelo(String anoModelo) {
		this.anoModelo = anoModelo;
	}

	public String getCapacidadeCarga() {
		return capacidadeCarga;
	}

	public void setCapacidadeCarga(String capacidadeCarga) {
		this.capacidadeCarga = capacidadeCarga;
	}

	public String getCapacidadePassageiros() {
		return capacidadePassageiros;
	}

	public void setCapacidadePassageiros(String capacidadePassageiros) {
		this.capacidadePassageiros = capacidadePassageiros;
	}

	public String getCarroceria() {
		return carroceria;
	}

	public void setCarroceria(String carroceria) {
		this.carroceria = carroceria;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public String getCgcFinanceira() {
		return cgcFinanceira;
	}

	public void setCgcFinanceira(String cgcFinanceira) {
		this.cgcFinanceira = cgcFinanceira;
	}

	public String getChassi() {
		return chassi;
	}

	public void setChassi(String chassi) {
		this.chassi = chassi;
	}

	public String getCmt() {
		return cmt;
	}

	public void setCmt(String cmt) {
		this.cmt = cmt;
	}

	public String getCodigoAgenteFinanceiro() {
		return codigoAgenteFinanceiro;
	}

	public void setCodigoAgenteFinanceiro(String codigoAgenteFinanceiro) {
		this.codigoAgenteFinanceiro = codigoAgenteFinanceiro;
	}

	public String getCombustivel() {
		return combustivel;
	}

	public void setCombustivel(String combustivel) {
		this.combustivel = combustivel;
	}

	public String getCor() {
		return cor;
	}

	public void setCor(String cor) {
		this.cor = cor;
	}

	public String getCpfFinanciado() {
		return cpfFinanciado;
	}

	public void setCpfFinanciado(String cpfFinanciado) {
		this.cpfFinanciado = cpfFinanciado;
	}

	public String getCpfProprietario() {
		return cpfProprietario;
	}

	public void setCpfProprietario(String cpfProprietario) {
		this.cpfProprietario = cpfProprietario;
	}

	public String getDataInclusaoIntencaoTrocaFinanc() {
		return dataInclusaoIntencaoTrocaFinanc;
	}

	public void setDataInclusaoIntencaoTrocaFinanc(
			String dataInclusaoIntencaoTrocaFinanc) {
		this.dataInclusaoIntencaoTrocaFinanc = dataInclusaoIntencaoTrocaFinanc;
	}

	public String getDataUltimaAtualizacao() {
		return dataUltimaAtualizacao;
	}

	public void setDataUltimaAtualizacao(String dataUltimaAtualizacao) {
		this.dataUltimaAtualizacao = dataUltimaAtualizacao;
	}

	public String getDataVigenciaContrato() {
		return dataVigenciaContrato;
	}

	public void setDataVigenciaContrato(String dataVigenciaContrato) {
		this.dataVigenciaContrato = dataVigenciaContrato;
	}

	public String getDebitoIPVALicenciamento() {
		return debitoIPVALicenciamento;
	}

	public void setDebitoIPVALicenciamento(String debitoIPVALicenciamento) {
		this.debitoIPVALicenciamento = debitoIPVALicenciamento;
	}

	public String getDebitosMultas() {
		return debitosMultas;
	}

	public void setDebitosMultas(String debitosMultas) {
		this.debitosMultas = debitosMultas;
	}

	public String getEixos() {
		return eixos;
	}

	public void setEixos(String eixos) {
		this.eixos = eixos;
	}

	public String getEspecie() {
		return especie;
	}

	public void setEspecie(String especie) {
		this.especie = especie;
	}

	public String getMarca() {
		return marca;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}

	public String getMunicipioEmplacamento() {
		return municipioEmplacamento;
	}

	public void setMunicipioEmplacamento(String municipioEmplacamento) {
		this.municipioEmplacamento = municipioEmplacamento;
	}

	public String getNomeAgenteFinanceiro() {
		return nomeAgenteFinanceiro;
	}

	public void setNomeAgenteFinanceiro(String nomeAgenteFinanceiro) {
		this.nomeAgenteFinanceiro = nomeAgenteFinanceiro;
	}

	public String getNomeFinanciado() {
		return nomeFinanciado;
	}

	public void setNomeFinanciado(String nomeFinanciado) {
		this.nomeFinanciado = nomeFinanciado;
	}

	public String getNomeProprietario() {
		return nomeProprietario;
	}

	public void setNomeProprietario(String nomeProprietario) {
		this.nomeProprietario = nomeProprietario;
	}

	public String getNumeroContrato() {
		return numeroContrato;
	}

	public void setNumeroContrato(String numeroContrato) {
		this.numeroContrato = numeroContrato;
	}

	public String getNumeroMotor() {
		return numeroMotor;
	}

	public void setNumeroMotor(String numeroMotor) {
		this.numeroMotor = numeroMotor;
	}

	public String getPbt() {
		return pbt;
	}

	public void setPbt(String pbt) {
		this.pbt = pbt;
	}

	public String getPlaca() {
		return placa;
	}

	public void setPlaca(String placa) {
		this.placa = placa;
	}

	public String getProcedenciaVeiculo() {
		return procedenciaVeiculo;
	}

	public void setProcedenciaVeiculo(String procedenciaVeiculo) {
		this.procedenciaVeiculo = procedenciaVeiculo;
	}

	public String getRenavam() {
		return renavam;
	}

	public void setRenavam(String renavam) {
		this.renavam = renavam;
	}

	public String getRestricao1() {
		return restricao1;
	}

	public void setRestricao1(String restricao1) {
		this.restricao1 = restricao1;
	}

	public String getRestricao2() {
		return restricao2;
	}

	public void setRestricao2(String restricao2) {
		this.restricao2 = restricao2;
	}

	public String getRestricao3() {
		return restricao3;
	}

	public void setRestricao3(String restricao3) {
		this.restricao3 = restricao3;
	}

	public String getRestricao4() {
		return restricao4;
	}

	public void setRestricao4(String restricao4) {
		this.restricao4 = restricao4;
	}

	public String getSituacaoVeiculo() {
		return situacaoVeiculo;
	}

	public void setSituacaoVeiculo(String situacaoVeiculo) {
		this.situacaoVeiculo = situacaoVeiculo;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public String getTipoRemarcacaoChassi() {
		return tipoRemarcacaoChassi;
	}

	public void setTipoRemarcacaoChassi(String tipoRemarcacaoChassi) {
		this.tipoRemarcacaoChassi = tipoRemarcacaoChassi;
	}

	public String getTipoRestricaoFinanceira() {
		return tipoRestricaoFinanceira;
	}

	public void setTipoRestricaoFinanceira(String tipoRestricaoFinanceira) {
		this.tipoRestricaoFinanceira = tipoRestricaoFinanceira;
	}

	public String getTipoTransacao() {
		return tipoTransacao;
	}

	public void setTipoTransacao(String tipoTransacao) {
		this.tipoTransacao = tipoTransacao;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getValorTotalDPVAT() {
		return valorTotalDPVAT;
	}

	public void setValorTotalDPVAT(String valorTotalDPVAT) {
		this.valorTotalDPVAT = valorTotalDPVAT;
	}

	public String getValorTotalDebitoIPVA() {
		return valorTotalDebitoIPVA;
	}

	public void setValorTotalDebitoIPVA(String valorTotalDebitoIPVA) {
		this.valorTotalDebitoIPVA = valorTotalDebitoIPVA;
	}

	public String getValorTotalDebitoLicenciamento() {
		return valorTotalDebitoLicenciamento;
	}

	public void setValorTotalDebitoLicenciamento(
			String valorTotalDebitoLicenciamento) {
		this.valorTotalDebitoLicenciamento = valorTotalDebitoLicenciamento;
	}

	public String getValorTotalDebitoMultas() {
		return valorTotalDebitoMultas;
	}

	public void setValorTotalDebitoMultas(String valorTotalDebitoMultas) {
		this.valorTotalDebitoMultas = valorTotalDebitoMultas;
	}

	/**
	 * Returns the text built by the last getDadosRetorno call without rebuilding it; before any
	 * such call it holds whatever retorno held after construction.
	 */
	public String getRetorno() {
		return retorno;
	}
}
