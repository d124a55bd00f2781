/*
 * Loads its settings once into the public config, which tests change while it runs. Each answer is
 * rebuilt from config per request by path alone, and any other path gets 404 with no body.
 */
package central;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Properties;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the maker's central server, which can't be reached from here: over HTTP on this
 * machine it serves the update page with the version of its settings, the jar named in them, and
 * the 831-character parameters record computed from them.
 *
 * Usage: ServidorCentral <port> <settings file>
 */
public class ServidorCentral
{
    public final Properties config = new Properties();
    private HttpServer http;

    public static void main(String[] args) throws Exception
    {
        iniciar(Integer.parseInt(args[0]), args[1]);
        System.out.println("Central server stand-in on port " + args[0]);
    }

    public static ServidorCentral iniciar(int porta, String arquivoConfig) throws Exception
    {
        ServidorCentral central = new ServidorCentral();
        central.config.load(new InputStreamReader(new FileInputStream(arquivoConfig), StandardCharsets.UTF_8));
        central.http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        central.http.createContext("/", central::atender);
        central.http.start();
        return central;
    }

    public void parar()
    {
        http.stop(0);
    }

    private void atender(HttpExchange troca)
    {
        try
        {
            String caminho = troca.getRequestURI().getPath();
            byte[] resposta;
            if (caminho.equals("/ecrv/update/index.html"))
                resposta = ("<html><body><h1 id=\"versao_snd\">" + config.getProperty("versao") + "</h1></body></html>").getBytes(StandardCharsets.ISO_8859_1);
            else if (caminho.equals("/ecrv/update/ECRV.jar"))
                resposta = Files.readAllBytes(Paths.get(config.getProperty("jar")));
            else if (caminho.equals("/ecrv/update/parametros"))
                resposta = registro().getBytes(StandardCharsets.ISO_8859_1);
            else
            {
                troca.sendResponseHeaders(404, -1);
                troca.close();
                return;
            }
            troca.sendResponseHeaders(200, resposta.length);
            OutputStream out = troca.getResponseBody();
            out.write(resposta);
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            troca.close();
        }
    }

    /**
     * Version 0-9, days since that version's release 10-12, tolerance 13-15, version message
     * 16-415, CRC message 416-815, timeout 816-822, certificate timeout 823-829, captcha flag 830.
     */
    public String registro()
    {
        long dias = ChronoUnit.DAYS.between(LocalDate.parse(config.getProperty("lancamento"), DateTimeFormatter.ofPattern("dd/MM/yyyy")), LocalDate.now());
        return String.format("%-10.10s%03d%03d%-400.400s%-400.400s%07d%07d%1.1s", config.getProperty("versao"), Math.min(dias, 999),
            Integer.parseInt(config.getProperty("tolerancia")), config.getProperty("mensagemVersao"), config.getProperty("mensagemCrc"),
            Integer.parseInt(config.getProperty("timeout")), Integer.parseInt(config.getProperty("certTimeout")), config.getProperty("captcha"));
    }
}
