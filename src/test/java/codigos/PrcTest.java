/*
 * Runs PRC, whose reply holds the vehicle fields followed by an ObSaida001400 record, while the
 * RENAVAM sheet PDF travels separately and is saved as pdf/<key>.pdf. The site keeps one ficha per
 * vehicle, so a repeated PRC answers P071 until 001250 excludes that ficha. The file also covers
 * the captcha image request and the 700000 change of the central server's address.
 */
package codigos;

import static codigos.Ambiente.cabecalho;
import static codigos.Ambiente.enviar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import cliente.ClienteCRC;
import codigos.objetos.saida.PdfParser;

public class PrcTest
{
    @BeforeClass
    public static void iniciar() throws Exception
    {
        Ambiente.iniciar();
    }

    @Test
    public void prcEmiteFichaEnviaOPdfERecusaASegunda() throws Exception
    {
        String cab = cabecalho("PRC", "abc");
        // Option 2 puts the plate after 5 blanks; option 1 in the next test puts 7 blanks for the
        // plate before the chassis.
        String r = enviar("PRC", "abc", "2     ABC1234");
        assertTrue(r, r.startsWith(cab + "P000" + "9BWZZZ377VT004251     " + "ABC1234" + "SP" + " ".repeat(21) + "1" + "0".repeat(28) + "2"));
        // Then the ObSaida001400 record: key, name and the ficha read from the RENAVAM sheet.
        String pdf = r.substring(40 + 4 + 22 + 7 + 2 + 21 + 1 + 28 + 1 + 14);
        assertTrue(pdf, pdf.startsWith("P000" + "02" + "ABC1234" + " ".repeat(15)));
        // The ficha is 12 digits at offset 28 of the record: an 8-digit zero-padded number, then
        // the year, as 01511271 and 2012 for 1511271/2012.
        String ficha = pdf.substring(4 + 2 + 22, 4 + 2 + 22 + 12);
        assertTrue(ficha, ficha.matches("0\\d{7}\\d{4}"));

        File recebido = new File("pdf/ABC1234.pdf");
        // The PDF arrives on its own connection. The loop waits up to 5 s for the file, then 200
        // ms more so writing can finish before it is parsed.
        for (int i = 0; i < 50 && !recebido.exists(); i++)
            Thread.sleep(100);
        Thread.sleep(200);
        String texto = new PdfParser().getConteudo(recebido.getPath());
        assertTrue(texto, texto.contains("CHASSI: 9BWZZZ377VT004251") && texto.contains("PROPRIETARIO: JOAO DA SILVA"));
        // parseInt drops the padding zero, so the number matches the sheet's number/year text.
        assertTrue(texto, texto.contains("BAIXA DE VEÍCULO " + Integer.parseInt(ficha.substring(0, 8)) + "/" + ficha.substring(8)));

        // A second PRC answers P071 with that ficha.
        assertEquals(cab + "P071" + "00" + " ".repeat(22) + ficha + "0".repeat(14), enviar("PRC", "abc", "2     ABC1234"));

        // Once 001250 excludes it, PRC issues a new one.
        assertTrue(enviar("001250", "abc", "  " + ficha.substring(0, 8) + ficha.substring(8)).startsWith(cabecalho("001250", "abc") + "P00001"));
        r = enviar("PRC", "abc", "2     ABC1234");
        assertTrue(r, r.startsWith(cab + "P000"));
        // In a P000 reply the new ficha sits in the 12 characters just before the last 14.
        assertNotEquals(ficha, r.substring(r.length() - 26, r.length() - 14));
    }

    @Test
    public void prcSemEnvioDoPdf() throws Exception
    {
        // ENVIA_PDF is static and shared, so finally sets it back for the other tests.
        Parametros.ENVIA_PDF = false;
        try
        {
            String r = enviar("PRC", "abc", "1     " + " ".repeat(7) + "93HFA66408Z100200");
            assertTrue(r, r.startsWith(cabecalho("PRC", "abc") + "P000" + "93HFA66408Z100200     GHI9012MG"));
            // Gives a PDF, had one been sent, time to arrive before checking that none did.
            Thread.sleep(500);
            assertFalse(new File("pdf/93HFA66408Z100200.pdf").exists());
            assertTrue(Ambiente.log("").contains("NAO IRA ENVIAR O PDF - ESCOLHIDO PELO USUARIO"));
        }
        finally
        {
            Parametros.ENVIA_PDF = true;
        }
    }

    @Test
    public void captcha() throws Exception
    {
        // CAPTCH carries no fields. The reply is the 44-character header and status as text,
        // followed by raw image bytes.
        byte[] r = ClienteCRC.enviar(cabecalho("CAPTCH", ""));
        assertEquals(cabecalho("CAPTCH", "") + "P000", new String(r, 0, 44, "ISO-8859-1"));
        // ImageIO.read returns null for bytes that no reader recognises, so this checks that an
        // actual image follows.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(Arrays.copyOfRange(r, 44, r.length))));
    }

    @Test
    public void novoEnderecoDoServidorCentral700000() throws Exception
    {
        // The new address goes in a 20-character field. The server writes it to
        // parametros.properties and sets ENDERECO_ARRUMADO to true.
        assertEquals(cabecalho("700000", "") + "P000", enviar("700000", "", String.format("%-20s", "localhost:8092")));
        Properties parametros = new Properties();
        parametros.load(new java.io.FileInputStream("parametros.properties"));
        assertEquals("localhost:8092", parametros.getProperty("ENDERECO_SERVER_SND"));
        assertEquals("true", parametros.getProperty("ENDERECO_ARRUMADO"));

        assertEquals(cabecalho("700000", "") + "E002", enviar("700000", "", ""));
    }
}
