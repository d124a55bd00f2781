/*
 * Builds a vehicle return laid out like that of SaidaPRC, but read from a different page layout.
 * It opens with the literal P000 instead of a configured success code and ends with 00.
 * iniciaExtracao checks for errors, reads only plate and chassis from the page, sets plate state
 * to SP and leaves the other fields empty. getDadosRetorno appends the fields, one-digit codes and
 * the current date and time. The page constructor extracts immediately; the Log-only one leaves
 * fields empty, and getDadosRetorno never extracts on its own.
 */
package codigos.objetos.saida;

import codigos.Log;
import codigos.Parametros;

import java.util.Date;

public class SaidaPlanilhaRenavam extends ObSaida {
    /**
     * Empty-string defaults keep the startsWith tests in getDadosRetorno working on an object
     * never given a page.
     */
    private String chassi = "";
    private String placa = "";
    private String ufPlaca = "";
    private String numeroMotor = "";
    private String tipoDocumentoProprietario = "";
    private String documentoProprietario = "";
    private String documentoArrendatario = "";
    private String indicadorMultaRenainf = "";
    private String renavam = "";
    private String categoria = "";
    private String carroceria = "";
    private String cor = "";
    private String combustivel = "";
    private String especie = "";
    private String capacidadePassageiro = "";
    private String capacidadeCarga = "";
    private String potencia = "";
    private String cilindrada = "";
    private String cmt = "";
    private String pbt = "";
    private String eixos = "";
    private String procedencia = "";


    public SaidaPlanilhaRenavam(String pagina, Log log) {
        super(log);

        // The extraction result is not kept; an error page shows up later as inError when
        // getDadosRetorno is called.
        this.iniciaExtracao(pagina);
    }

    public SaidaPlanilhaRenavam(Log log) {
        // Builds without extracting; fields keep their empty defaults until set.
        super(log);
    }

    @Override
    public String toString() {
        // Only chassis, plate, plate state and RENAVAM are listed; iniciaExtracao logs this text.
        return "SaidaPlanilhaRenavam{" + "chassi=" + chassi + ", placa=" + placa + ", ufPlaca=" + ufPlaca + ", renavam=" + renavam + '}';
    }

    /**
     * <p>Retorna a String do retorno do comando</p>
     *
     * @return String de retorno do comando
     */
    @Override
    public String getDadosRetorno() {
        Date date;
        String dataAtual;
        String horaAtual;

        try {
            // After an error page, retorno is returned as the error check left it.
            if (this.inError) {
                return this.retorno;
            }

            //Código de sucesso

            this.retorno = "P000";

            //Chassi

            this.retorno += this.ajustaTamanho(this.chassi, 22, " ");

            //Placa

            this.retorno += this.ajustaTamanho(this.placa, 7, " ");

            //UF da placa

            this.retorno += this.ajustaTamanho(this.ufPlaca, 2, " ");

            //Número do motor

            this.retorno += this.ajustaTamanho(this.formataDocumento2(this.numeroMotor), 21, " ");

            //Tipo do documento do proprietário

            if (this.tipoDocumentoProprietario.startsWith("CPF do C")) {
                // The prefixes CPF do C and CPF do R are tested before plain CPF, which would also
                // match them. iniciaExtracao sets the type to an empty string, so an extracted
                // page gets 5.
                this.retorno += "3";
            } else if (this.tipoDocumentoProprietario.startsWith("CPF do R")) {
                this.retorno += "4";
            } else if (this.tipoDocumentoProprietario.startsWith("CPF")) {
                this.retorno += "1";
            } else if (this.tipoDocumentoProprietario.startsWith("CNPJ")) {
                this.retorno += "2";
            } else {
                this.retorno += "5";
            }

            //Documento do proprietário

            this.retorno += this.ajustaTamanho(this.formataDocumento(this.documentoProprietario), 14, "0");

            //Documento do arrendatário

            this.retorno += this.ajustaTamanho(this.formataDocumento(this.documentoArrendatario), 14, "0");

            //Indicador de multa do RENAINF

            if (this.indicadorMultaRenainf.startsWith("M")) {
                // M gives 1, while N and anything else give 2; extraction leaves this flag empty,
                // so the code is 2.
                this.retorno += "1";
            } else if (this.indicadorMultaRenainf.startsWith("N")) {
                this.retorno += "2";
            } else {
                this.retorno += "2";
            }

            // One instant feeds both date and time, formatted in the default time zone.
            date = new Date(System.currentTimeMillis());

            //Data atual no formato "ano" + "mês" + "dia"

            dataAtual = String.format("%tY", date) + String.format("%tm", date) + String.format("%td", date);

            //Hora atual

            horaAtual = String.format("%tH", date) + String.format("%tM", date) + String.format("%tS", date);

            // Year (four digits), month and day (two each) give 8 characters; hour, minute and
            // second give 6 more, so 23:59:07 becomes 235907.
            this.retorno += dataAtual;

            this.retorno += horaAtual;

            // Constant two-character tail present in every successful return of this class but
            // absent from that of SaidaPRC.
            this.retorno += "00";

        } catch (Exception e) {
            this.log.write("Saida001100.getDadosRetorno()", e);
            // Any exception while building discards the partial string and returns the failure
            // code.
            this.retorno = Parametros.retornos.getProperty("FALHA_SEPARACAO_DADOS");
        }

        return this.retorno;
    }

    /**
     * <p>Método para extração dos dados da página bruta de retorno</p>
     *
     * @param pagina Página a ser extraídos os dados
     * @return Se a extração foi feita, ou não, com sucesso
     */
    @Override
    public boolean iniciaExtracao(String pagina) {
        // Stored first so the error check and the reads below see this page.
        this.pagina = pagina;

        try {
            // Plate and chassis are read only when no error is flagged. Their markers differ from
            // those for the SaidaPRC page: the plate input has size 7, and the chassis value sits
            // between its size attribute and its id attribute.
            verificaError();

            if (this.inError) {
                // Fields keep their prior values, which are empty on a fresh object.
                return false;
            }

            //Placa

            this.placa = this.extraiDado("Placa</span><br>", "<input type=\"text\" name=\"placa\" maxlength=\"7\" size=\"7\" value=\"", "\" onkeyup=\"saltaCampo");

            // The plate is logged on its own right after it is read, before the chassis read runs.
            this.log.write("PLACA: " + this.placa);

            //Chassi

            this.chassi = this.extraiDado("Chassi</span><br>", "size=\"30\" value=\"", "\" id=\"chassi\"");

            this.log.write("CHASSI: " + this.chassi);

            //Renavam

            this.renavam = "";

            //UF da Placa

            this.ufPlaca = "SP";

            //Número do motor

            this.numeroMotor = "";

            //Tipo do documento do proprietário

            this.tipoDocumentoProprietario = "";

            //Documento do proprietário

            this.documentoProprietario = "";

            //Documento do arrendatário

            this.documentoArrendatario = "";

            //Indicador de multa do RENAINF

            this.indicadorMultaRenainf = "";

            // RENAVAM, motor number, the document fields and the RENAINF flag end up empty, and
            // plate state is fixed to SP whatever the page says; this log entry shows those
            // values.
            this.log.write(this.toString());

            return true;
        } catch (Exception e) {
            // Any exception is logged and reported as false; the plate, if already read, keeps its
            // value.
            this.log.write("Saida001100.iniciaExtracao()", e);

            return false;
        }
    }

    //Getters e Setters dos dados

    public String getChassi() {
        return chassi;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public String getDocumentoArrendatario() {
        return documentoArrendatario;
    }

    public void setDocumentoArrendatario(String documentoArrendatario) {
        this.documentoArrendatario = documentoArrendatario;
    }

    public String getDocumentoProprietario() {
        return documentoProprietario;
    }

    public void setDocumentoProprietario(String documentoProprietario) {
        this.documentoProprietario = documentoProprietario;
    }

    public String getIndicadorMultaRenainf() {
        return indicadorMultaRenainf;
    }

    public void setIndicadorMultaRenainf(String indicadorMultaRenainf) {
        this.indicadorMultaRenainf = indicadorMultaRenainf;
    }

    public String getNumeroMotor() {
        return numeroMotor;
    }

    public void setNumeroMotor(String numeroMotor) {
        this.numeroMotor = numeroMotor;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getRenavam() {
        return renavam;
    }

    public void setRenavam(String renavam) {
        this.renavam = renavam;
    }

    public String getTipoDocumentoProprietario() {
        return tipoDocumentoProprietario;
    }

    public void setTipoDocumentoProprietario(String tipoDocumentoProprietario) {
        this.tipoDocumentoProprietario = tipoDocumentoProprietario;
    }

    public String getUfPlaca() {
        return ufPlaca;
    }

    public void setUfPlaca(String ufPlaca) {
        this.ufPlaca = ufPlaca;
    }

    public String getCapacidadeCarga() {
        return capacidadeCarga;
    }

    public void setCapacidadeCarga(String capacidadeCarga) {
        this.capacidadeCarga = capacidadeCarga;
    }

    public String getCapacidadePassageiro() {
        return capacidadePassageiro;
    }

    public void setCapacidadePassageiro(String capacidadePassageiro) {
        this.capacidadePassageiro = capacidadePassageiro;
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

    public String getCilindrada() {
        return cilindrada;
    }

    public void setCilindrada(String cilindrada) {
        this.cilindrada = cilindrada;
    }

    public String getCmt() {
        return cmt;
    }

    public void setCmt(String cmt) {
        this.cmt = cmt;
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

    public String getPbt() {
        return pbt;
    }

    public void setPbt(String pbt) {
        this.pbt = pbt;
    }

    public String getPotencia() {
        return potencia;
    }

    public void setPotencia(String potencia) {
        this.potencia = potencia;
    }

    public String getProcedencia() {
        return procedencia;
    }

    public void setProcedencia(String procedencia) {
        this.procedencia = procedencia;
    }

    public String getRetorno() {
        // Returns the inherited retorno as last built; this class offers no setter for it.
        return retorno;
    }
}
