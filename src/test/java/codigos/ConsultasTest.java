/*
 * Sends each e-CRV query through the running server with Ambiente.enviar, which takes the
 * operation code, the captcha and the fixed-width input, and checks the fixed-width reply. A reply
 * starts with the 40-character header from Ambiente.cabecalho and a four-character status, then
 * the fields. The status is P000, a P code carried over from a site error (the site's [21] comes
 * back as P021), or an E code. Ambiente.iniciar must have started the server and the site before
 * any test runs. The 001250 test deletes a ficha from the site's memory, so it passes only once
 * per site start.
 */
package codigos;

import static codigos.Ambiente.cabecalho;
import static codigos.Ambiente.enviar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import codigos.objetos.saida.Saida001200;
import codigos.objetos.saida.SaidaPlanilhaRenavam;

/**
 * The e-CRV queries against the site stand-in; the expected columns are those of its data file.
 */
public class ConsultasTest
{
    /**
     * The 17-character chassis padded with 5 blanks to the 22-character chassis field that the
     * replies use.
     */
    private static final String ABC_CHASSI = "9BNOUK638ZO195823     ";

    @BeforeClass
    public static void iniciar() throws Exception
    {
        Ambiente.iniciar();
    }

    /**
     * Builds the 43-character 001100 input: plate in 7, 5 blanks, chassis in 22, then 9 blanks.
     * With the 40-character header that makes the 83 characters the server requires. Fill only one
     * of plate and chassis, since both together answer E007.
     */
    private static String base(String placa, String chassi)
    {
        return String.format("%-7s%-5s%-22s%-9s", placa, "", chassi, "");
    }

    @Test
    public void baseEstadual001100() throws Exception
    {
        String r = enviar("001100", "abc", base("ABC1234", ""));
        // After P000 the reply gives the UF and the 22-character chassis, then the vehicle and
        // restriction fields from the data file.
        assertTrue(r, r.startsWith(cabecalho("001100", "abc") + "P000SP" + ABC_CHASSI + "ABC123400000000011350204201520160206000100000"
+"ALIENACAO FIDUCIARIABLOQUEIO JUDICIAL"));
        // The owner's name takes a 60-character field: 13 letters plus 47 blanks here, and 14 plus
        // 46 for CARLOS PEREIRA below.
        assertTrue(r, r.contains("JOAO DA SILVA" + " ".repeat(47) + "00000000000000S31001234560000989100029347000068102026120100000000000000013BANCO ALFA S A"));
        assertTrue(r, r.endsWith("7107"));
        // Debit fields the site leaves empty still take their one character each.
        r = enviar("001100", "abc", base("GHI9012", ""));
        assertTrue(r, r.contains("CARLOS PEREIRA" + " ".repeat(46) + "0".repeat(14) + "N" + "00" + "0".repeat(32) + "20261201"));
    }

    @Test
    public void errosDoSite() throws Exception
    {
        String cab = cabecalho("001100", "abc");
        // ZZZ9999 is not in the data file, so the site's [21] not-found error comes back as P021
        // with no fields after it.
        assertEquals(cab + "P021", enviar("001100", "abc", base("ZZZ9999", "")));
        // With an empty captcha the header carries an empty captcha too, and the reply is E006
        // followed by the site's message text.
        assertEquals(cabecalho("001100", "") + "E006O Captcha é de preenchimento obrigatório.'", enviar("001100", "", base("ABC1234", "")));
        assertEquals(cab + "E007Somente deve ser preenchido a Placa ou o Chassi.'", enviar("001100", "abc", base("ABC1234", "9BNOUK638ZO195823")));
        // 001250 for ficha 99999 of 2001, which the site does not hold, so [35] becomes P035.
        assertEquals(cabecalho("001250", "abc") + "P035", enviar("001250", "abc", "  99999   2001"));
    }

    @Test
    public void bloqueiosDetran001150() throws Exception
    {
        // Chassis in 22, 5 blanks, then the option: 1 asks for DETRAN blocks and 2 (next test) for
        // RENAJUD restrictions.
        String r = enviar("001150", "abc", String.format("%-22s%-5s%s", "9BNOUK638ZO195823", "", "1"));
        assertTrue(r, r.startsWith(cabecalho("001150", "abc") + "P000" + ABC_CHASSI
            + "01" + "20200310" + "00001234" + "2020" + "00012345678901234567" + "2019" + "00005555" + "2020" + "07107" + "ORDEM JUDICIAL DE BLOQUEIO "));
        assertTrue(r, r.contains("03" + "20210722" + "00000088" + "2021" + "00000000000000000077" + "2021" + "00004321" + "2021" + "06213" + "DEBITO DE MULTA "));
        // Header 40, status 4 and chassis 22, then two blocks of 268 characters each; 63 of those
        // come before the reason text checked above.
        assertEquals(40 + 4 + 22 + 2 * 268, r.length());
    }

    @Test
    public void restricoesRenajud001150() throws Exception
    {
        assertEquals(cabecalho("001150", "abc") + "P000" + "DEF5678" + "06213" + "9BD178016T0123456     " + "1"
            + "2" + "00026" + "07777" + String.format("%-40s", "3A VARA FEDERAL DE CAMPINAS") + "00055512024826000   " + "20240901" + "090000",
            enviar("001150", "abc", String.format("%-22s%-5s%s", "9BD178016T0123456", "", "2")));
    }

    @Test
    public void renainfPorPlaca001180() throws Exception
    {
        // The period shared by both queries is appended to the 7-character plate: UF, two yyyymmdd
        // dates, 5 blanks and a final 1.
        String periodo = "SP2025010120261231     1";
        // Three occurrences are counted as 03, and each comes back as a 29-character block in the
        // order the site lists them.
        assertEquals(cabecalho("001180", "abc") + "P000ABC1234SP03" + "1261000A123456789501020250510" + "2261000B987654321745520250821"
            + "1271070C555666777605020251103", enviar("001180", "abc", "ABC1234" + periodo));
        // One occurrence: OcorrenciaUnica reads its details.
        assertEquals(cabecalho("001180", "abc") + "P000DEF5678SP01" + "2261000D111222333516920260212", enviar("001180", "abc", "DEF5678" + periodo));
    }

    @Test
    public void renainfPorOrgao001190() throws Exception
    {
        // The 20-character key of one ABC1234 occurrence finds it among all vehicles and is
        // answered as a single occurrence with count 01. A key that matches nothing gets the
        // site's [30] as P030.
        assertEquals(cabecalho("001190", "abc") + "P000ABC1234SP01" + "2261000B987654321745520250821", enviar("001190", "abc", "261000B9876543217455"));
        assertEquals(cabecalho("001190", "abc") + "P030", enviar("001190", "abc", "261000X1112223335169"));
    }

    @Test
    public void bin001200() throws Exception
    {
        // Option 1 searches by the chassis at columns 6-27. Option 2 below leaves those columns
        // blank and puts the plate at columns 28-34.
        String r = enviar("001200", "abc", "1     9BNOUK638ZO195823     ");
        assertTrue(r, r.startsWith(cabecalho("001200", "abc") + "P00001ABC123407107SP" + ABC_CHASSI + "0123456789113502060000400201620150200"));
        assertTrue(r, r.endsWith("JOAO DA SILVA" + " ".repeat(27) + "20160315" + " ".repeat(10) + "0".repeat(20) + "CFZ123456" + " ".repeat(12)));
        // The stolen vehicle answers P070.
        r = enviar("001200", "abc", String.format("%s%-27s%-7s%-30s", "2", "", "GHI9012", ""));
        assertTrue(r, r.startsWith(cabecalho("001200", "abc") + "P07001GHI901204123MG93HFA66408Z100200     0555444333"));
        // Each restriction text takes 20 characters, for example FURTO/ROUBO followed by 9 blanks.
        assertTrue(r, r.contains("FURTO/ROUBO         RESTRICAO ADMINISTRA"));
    }

    @Test
    public void exclusaoDeFicha001250() throws Exception
    {
        // DEF5678's ficha comes with the data file; once excluded it is gone.
        assertEquals(cabecalho("001250", "abc") + "P00001" + "1511271 " + "PRC " + "20120620" + "987654", enviar("001250", "abc", "  1511271 2012"));
        assertEquals(cabecalho("001250", "abc") + "P035", enviar("001250", "abc", "  1511271 2012"));
        assertEquals(cabecalho("001250", "abc") + "E002", enviar("001250", "abc", ""));
    }

    @Test
    public void registroIncompletoNaoPassaPorValido() throws Exception
    {
        // A record whose fields could not be read answers an error, not the part built so far.
        assertEquals("E003", new Saida001200(new Log("")).getDadosRetorno());
        // Every field of the RENAVAM sheet record takes its width, the fine indicator too.
        assertEquals(4 + 22 + 7 + 2 + 21 + 1 + 14 + 14 + 1 + 8 + 6 + 2, new SaidaPlanilhaRenavam(new Log("")).getDadosRetorno().length());
    }

    @Test
    public void condutor001650() throws Exception
    {
        String r = enviar("001650", "abc", "12345678909");
        // After the CPF come the identity fields, two 44-character names taken from the site's
        // name and mother's-name fields, and the licence data with yyyymmdd dates.
        assertTrue(r, r.startsWith(cabecalho("001650", "abc") + "P000" + "12345678909" + "00010052010" + "123456789" + "SP123456789" + "1" + "00000EAR" + "3"
            + String.format("%-44s%-44s", "JOAO DA SILVA", "ANA DA SILVA") + "3" + "AB" + "D " + "20100510" + "20300510" + "20200512"));
        // The infraction list starts with the count 02, then one record of 7+5+9+8+1+12 = 42
        // characters per infraction.
        assertTrue(r, r.endsWith("02" + "ABC1234" + "07107" + "A12345678" + "20250510" + "5" + "000000012345"
            + "ABC1234" + "06213" + "B98765432" + "20250821" + "7" + "000000054321"));
        // No condutor has that CPF, so the site's [40] becomes P040.
        assertEquals(cabecalho("001650", "abc") + "P040", enviar("001650", "abc", "11111111111"));
    }
}
