/*
 * Prepares a shared test environment once per JVM. It copies the return messages, writes
 * parametros.properties with two keys forced, starts the e-CRV site on port 8091, the central
 * server on 8092 and the client listener, and then runs Main on a daemon thread. Tests call
 * iniciar from their setup, then send request lines through enviar and read the day's log through
 * log.
 */
package codigos;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Date;
import java.util.Properties;

import central.ServidorCentral;
import cliente.ClienteCRC;
import codigos.servidor.Servidor;
import ecrv.SiteEcrv;

/**
 * Starts once per run, in the working folder target/teste, the e-CRV and central server
 * stand-ins, the client stand-in and the server as codigos.Main starts it.
 */
public class Ambiente
{
    /**
     * When the basedir property is set it gives the project root; otherwise the folder two levels
     * up is used, which is the root when running from target/teste.
     */
    static final Path RAIZ = Paths.get(System.getProperty("basedir", "../.."));
    static final String DADOS = RAIZ.resolve("stubs/ecrv/dados.properties").toString();

    static SiteEcrv site;
    static ServidorCentral central;

    static synchronized void iniciar() throws Exception
    {
        // site is set only after the configuration files are written, so later calls return at
        // once, and synchronized keeps two test classes from starting the servers twice.
        if (site != null)
            return;
        Files.copy(RAIZ.resolve("config/retornos.properties"), Paths.get("retornos.properties"), StandardCopyOption.REPLACE_EXISTING);
        Properties parametros = new Properties();
        parametros.load(new FileInputStream(RAIZ.resolve("config/parametros.properties").toFile()));
        // The operators' database and the CRC alert have tests of their own.
        parametros.setProperty("ENDERECO_ARRUMADO", "true");
        parametros.setProperty("VERIFICA_CRC", "false");
        parametros.store(new FileOutputStream("parametros.properties"), null);

        site = SiteEcrv.iniciar(8091, DADOS, "sessao.txt");
        central = ServidorCentral.iniciar(8092, RAIZ.resolve("stubs/central/central.properties").toString());
        ClienteCRC.escutar();
        // A daemon thread, so the test JVM can exit while Main is still running.
        Thread servidor = new Thread(() -> Main.main(new String[0]));
        servidor.setDaemon(true);
        servidor.start();
        // Waits up to 150 × 100 ms = 15 s for Main.gLogado, then up to 50 × 100 ms = 5 s for the
        // server port. Neither wait fails the start when its time runs out.
        esperarSessao();
        for (int i = 0; i < 50; i++)
        {
            try
            {
                new Socket("127.0.0.1", Servidor.PORTA).close();
                return;
            }
            catch (Exception e)
            {
                Thread.sleep(100);
            }
        }
    }

    static void esperarSessao() throws Exception
    {
        for (int i = 0; i < 150 && !Main.gLogado; i++)
            Thread.sleep(100);
    }

    static String cabecalho(String operacao, String captcha)
    {
        // Builds the 40-character header as 10 + 6 + 18 + 6, so the captcha falls at positions 16
        // to 33 and the operation code at 34 to 39, where Servidor reads them.
        return String.format("%-10s%-6s%-18s%-6s", "operador", "123456", captcha, operacao);
    }

    static String enviar(String operacao, String captcha, String campos) throws Exception
    {
        return new String(ClienteCRC.enviar(cabecalho(operacao, captcha) + campos), ISO_8859_1);
    }

    static String arquivo(String nome) throws Exception
    {
        return new String(Files.readAllBytes(Paths.get(nome)), ISO_8859_1);
    }

    static String log(String prefixo) throws Exception
    {
        // The file name is the prefix, then ServerRDDD, then today's date as yyyyMMdd, then .log;
        // e.g. the prefix CONCERTO reads CONCERTOServerRDDD plus that date.
        return arquivo(prefixo + "ServerRDDD" + String.format("%1$tY%1$tm%1$td", new Date()) + ".log");
    }
}
