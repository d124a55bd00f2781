/*
 * Exercises the parameters record and the code that reacts to it. Parametros.defineParametros
 * parses the record, MonitorStatus shows its alerts in the Swing frame Parametros.fac, and the CRC
 * check looks for a running CriarRelCenter.exe. Updater, InitTeste and MainTest run against the
 * central server, whose config each test edits through central(). These parts share static
 * Parametros and ClienteCRC state, so the tests clear or restore what they change.
 */
package codigos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import cliente.ClienteCRC;
import codigos.processos.rddd.GerenciadorConexoesRDDD;
import codigos.updater.Updater;

/**
 * The central server's parameters and alerts, the CRC check and the updates. The alerts need a
 * display (Xvfb).
 */
public class StatusTest
{
    @BeforeClass
    public static void iniciar() throws Exception
    {
        Ambiente.iniciar();
    }

    private static String registro(String versao, int dias, String captcha)
    {
        // Builds an 831-character record in the central server's layout: version 10, days 3,
        // tolerance 3, two 400-character messages, two 7-digit timeouts and the captcha flag.
        // Tolerance is always 30.
        return String.format("%-10s%03d%03d%-400s%-400s%07d%07d%s", versao, dias, 30, "Mensagem de versao", "Mensagem da CRC", 45000, 90000, captcha);
    }

    private static void central(String versao, int diasDesdeOLancamento)
    {
        Ambiente.central.config.setProperty("versao", versao);
        // The central server counts days from this dd/MM/yyyy release date, so its record reports
        // diasDesdeOLancamento.
        Ambiente.central.config.setProperty("lancamento", LocalDate.now().minusDays(diasDesdeOLancamento).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
    }

    /** A process named CriarRelCenter.exe, as tasklist sees it. */
    private static Process iniciarCrc() throws Exception
    {
        Path programa = Files.createTempDirectory("crc").resolve("CriarRelCenter.exe");
        // Copies sleep under that name so the process stays alive for 60 seconds; this needs
        // /bin/sleep to exist.
        Files.copy(Paths.get("/bin/sleep"), programa);
        programa.toFile().setExecutable(true);
        return new ProcessBuilder(programa.toString(), "60").start();
    }

    private static Thread monitorStatus()
    {
        // Runs on its own thread so that this thread can press the alert's OK button.
        Thread monitor = new Thread(() -> new MonitorStatus().verificarStatus(new Log("")));
        monitor.start();
        return monitor;
    }

    private static <T extends Component> T componente(Class<T> classe)
    {
        // Searches only the content pane's direct children and returns the first one of the class,
        // or null if there is none.
        for (Component c : Parametros.fac.getContentPane().getComponents())
            if (classe.isInstance(c))
                return classe.cast(c);
        return null;
    }

    /** Waits for the alert, presses OK and answers the message it showed. */
    private static String confirmarAlerta(Thread monitor) throws Exception
    {
        // Waits up to 10 s for the frame to exist and be shown.
        for (int i = 0; i < 100 && (Parametros.fac == null || !Parametros.fac.isVisible()); i++)
            Thread.sleep(100);
        String mensagem = componente(JTextArea.class).getText();
        // The click runs on the Swing event thread, and invokeAndWait returns only after it has
        // run.
        SwingUtilities.invokeAndWait(() -> componente(JButton.class).doClick());
        // After OK, the monitor must finish within 5 s.
        monitor.join(5000);
        assertFalse(monitor.isAlive());
        return mensagem;
    }

    @Test
    public void defineParametrosLeORegistro() throws Exception
    {
        Parametros.defineParametros(registro("1.5.0", 45, "0"), new Log(""));
        assertEquals("1.5.0", Parametros.VERSAO_SERVER);
        assertEquals(45, Parametros.TEMPO_DECORRIDO);
        assertEquals(30, Parametros.TOLERANCIA);
        assertEquals("Mensagem de versao", Parametros.MENSAGEM_VERSAO);
        assertEquals("Mensagem da CRC", Parametros.MENSAGEM_CRC);
        assertEquals(45000, Parametros.TIMEOUT);
        assertEquals(90000, Parametros.CERT_TIMEOUT);
        assertFalse(Parametros.AUTO_CAPTCHA);

        // The same record again is skipped; a new one is read.
        Parametros.TOLERANCIA = 99;
        Parametros.defineParametros(registro("1.5.0", 45, "0"), new Log(""));
        assertEquals(99, Parametros.TOLERANCIA);
        // Only the captcha flag differs, yet the whole record is read again.
        Parametros.defineParametros(registro("1.5.0", 45, "1"), new Log(""));
        assertEquals(30, Parametros.TOLERANCIA);
        assertTrue(Parametros.AUTO_CAPTCHA);
    }

    @Test
    public void alertaDeVersaoForaDaTolerancia() throws Exception
    {
        // Released 45 days ago with a tolerance of 30; 45 exceeds 30, so the version alert shows.
        central("1.4.9", 45);
        assertEquals(Ambiente.central.config.getProperty("mensagemVersao"), confirmarAlerta(monitorStatus()));
        assertTrue(Ambiente.log("").contains("PARAMETROS: versao [1.4.9] decorrido [45] tolerancia [30]"));
    }

    @Test
    public void alertaDaCrcSoQuandoEstaParada() throws Exception
    {
        // Version 1.4.3, the one the same-version updater test treats as installed, released
        // today, so the alert shown carries the CRC message.
        central("1.4.3", 0);
        Parametros.VERIFICA_CRC = true;
        Process crc = null;
        try
        {
            assertEquals(Ambiente.central.config.getProperty("mensagemCrc"), confirmarAlerta(monitorStatus()));

            crc = iniciarCrc();
            Thread monitor = monitorStatus();
            // With the CRC process running no alert opens, so the monitor ends on its own within
            // 10 s.
            monitor.join(10000);
            assertFalse(monitor.isAlive());
            assertFalse(Parametros.CRC_INATIVA);
            // fac still holds the frame from the earlier alert, which must stay hidden.
            assertFalse(Parametros.fac.isVisible());
        }
        finally
        {
            Parametros.VERIFICA_CRC = false;
            if (crc != null)
                crc.destroy();
        }
    }

    @Test
    public void updaterBaixaAVersaoNova() throws Exception
    {
        Path jar = Files.write(Paths.get("novo.jar"), "JAR DA VERSAO NOVA".getBytes());
        Ambiente.central.config.setProperty("jar", jar.toAbsolutePath().toString());
        central("1.4.9", 1);
        ClienteCRC.statusRecebidos.clear();
        // On Linux the backslash is part of the name, so this is a file called .\ECRV.jar in the
        // working folder, the same name the download is checked under.
        Files.deleteIfExists(Paths.get(".\\ECRV.jar"));
        // The first server does not answer; the next one serves the page and the jar.
        String[] enderecos = GerenciadorConexoesRDDD.enderecos;
        GerenciadorConexoesRDDD.enderecos = new String[] { "127.0.0.1:1", Parametros.ENDERECO_SERVER_SND };
        // A daemon thread, so an updater that never returns cannot keep the JVM running.
        Thread updater = new Thread(() -> Updater.main(new String[0]));
        updater.setDaemon(true);
        updater.start();

        Path baixado = Paths.get(".\\ECRV.jar");
        // Polls for up to 10 s until the download reaches the jar's full size.
        for (int i = 0; i < 100 && !(Files.exists(baixado) && Files.size(baixado) == Files.size(jar)); i++)
            Thread.sleep(100);
        GerenciadorConexoesRDDD.enderecos = enderecos;
        assertEquals("JAR DA VERSAO NOVA", Ambiente.arquivo(".\\ECRV.jar"));
        // Lets the status line reach ClienteCRC's listener before it is checked.
        Thread.sleep(500);
        assertTrue(ClienteCRC.statusRecebidos.toString(), ClienteCRC.statusRecebidos.contains("AGUARDE...;Realizando atualização [1.4.9];120"));
        // Writing the update ends the e-CRV session; the other tests need it back.
        Ambiente.esperarSessao();
    }

    @Test
    public void updaterAcertaOsParametrosNaMesmaVersao() throws Exception
    {
        central("1.4.3", 1);
        ClienteCRC.statusRecebidos.clear();
        // Sections surround [SND-E-CRV]. Only its versao line may change, from 1.4.0 to 1.4.3,
        // with the CRLF endings and the other sections kept.
        Files.write(Paths.get("..\\parametros.cfg"), "[GERAL]\r\nx=1\r\n[SND-E-CRV]\r\ncaminho=C:\\SND\r\nversao=1.4.0\r\n[OUTRO]\r\ny=2\r\n".getBytes());
        Updater.main(new String[0]);
        assertEquals("[GERAL]\r\nx=1\r\n[SND-E-CRV]\r\ncaminho=C:\\SND\r\nversao=1.4.3\r\n[OUTRO]\r\ny=2\r\n", Ambiente.arquivo("..\\parametros.cfg"));
        Thread.sleep(500);
        assertTrue(ClienteCRC.statusRecebidos.toString(), ClienteCRC.statusRecebidos.contains("AVISO;SND-E-CRV [1.4.3] atualizado com SUCESSO!;10"));
    }

    @Test
    public void initTesteInformaSeACrcRoda() throws Exception
    {
        // The log name ends in today's date as yyyymmdd; deleting the file first leaves only this
        // run's lines.
        String arquivo = ".\\teste.logServerRDDD" + String.format("%1$tY%1$tm%1$td", new java.util.Date()) + ".log";
        Files.deleteIfExists(Paths.get(arquivo));
        InitTeste.main(new String[0]);
        assertTrue(Ambiente.arquivo(arquivo).contains("CRC INATIVA: true"));

        Process crc = iniciarCrc();
        try
        {
            // Deleted again so that the second run's line is the only one.
            Files.delete(Paths.get(arquivo));
            InitTeste.main(new String[0]);
            assertTrue(Ambiente.arquivo(arquivo).contains("CRC INATIVA: false"));
        }
        finally
        {
            crc.destroy();
        }
    }

    @Test
    public void mainTestImprimeORegistroP071() throws Exception
    {
        PrintStream saida = System.out;
        ByteArrayOutputStream capturada = new ByteArrayOutputStream();
        // Captures MainTest's output; finally restores the console even if MainTest throws.
        System.setOut(new PrintStream(capturada));
        try
        {
            MainTest.main(new String[0]);
        }
        finally
        {
            System.setOut(saida);
        }
        // The same P071 layout PRC returns: 00, 22 blanks, ficha 01511271 of 2012, then 14 zeros.
        assertEquals("00" + " ".repeat(22) + "01511271" + "2012" + "0".repeat(14) + System.lineSeparator(), capturada.toString());
    }
}
