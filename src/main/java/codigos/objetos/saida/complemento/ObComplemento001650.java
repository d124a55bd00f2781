/*
 * Carries the six values of one infraction row of a driver's record as plain strings: plate,
 * municipality, infraction notice, date, points and portaria. It has only getters and setters and
 * does no checks or conversion. Each field stays null until its setter is called.
 */
package codigos.objetos.saida.complemento;

/**
 * One infraction row of the 001650 driver record.
 */
public class ObComplemento001650
{
    private String placa;
    private String municipio;
    private String autoInfracao;
    private String dataInfracao;
    /**
     * Kept as text as it was read; nothing here parses it into a number.
     */
    private String pontuacao;
    private String portaria;

    public String getPlaca()
    {
        return placa;
    }

    public void setPlaca(String placa)
    {
        this.placa = placa;
    }

    public String getMunicipio()
    {
        return municipio;
    }

    public void setMunicipio(String municipio)
    {
        this.municipio = municipio;
    }

    public String getAutoInfracao()
    {
        return autoInfracao;
    }

    public void setAutoInfracao(String autoInfracao)
    {
        this.autoInfracao = autoInfracao;
    }

    public String getDataInfracao()
    {
        return dataInfracao;
    }

    public void setDataInfracao(String dataInfracao)
    {
        this.dataInfracao = dataInfracao;
    }

    public String getPontuacao()
    {
        return pontuacao;
    }

    public void setPontuacao(String pontuacao)
    {
        this.pontuacao = pontuacao;
    }

    public String getPortaria()
    {
        return portaria;
    }

    public void setPortaria(String portaria)
    {
        this.portaria = portaria;
    }
}
