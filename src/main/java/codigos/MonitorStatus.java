package codigos;

import codigos.crc.VerificadorCRC;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.TimeUnit;

/**
 * Every few minutes: checks that the CRC runs, reads the parameters record from the central
 * server and shows the version or CRC alert when due.
 */
public class MonitorStatus extends Thread
{
    private static final String URL_PARAMETROS = "/ecrv/update/parametros";

    public void run()
    {
        while (true)
        {
            Log log = new Log(Parametros.pathLog);
            try
            {
                verificarStatus(log);
            }
            catch (Exception e)
            {
                log.write("Falha no MonitorStatus", e);
            }
            try { TimeUnit.MINUTES.sleep(5); } catch (Exception e) {}
        }
    }

    void verificarStatus(Log log)
    {
        new VerificadorCRC().gerenciaCRC(true, log);
        try
        {
            URLConnection conn = new URL("http://" + Parametros.ENDERECO_SERVER_SND + URL_PARAMETROS).openConnection();
            conn.setConnectTimeout((int) Parametros.TIMEOUT);
            conn.setReadTimeout((int) Parametros.TIMEOUT);
            InputStream in = conn.getInputStream();
            Parametros.defineParametros(new String(in.readAllBytes(), "ISO-8859-1"), log);
            in.close();
            log.write("PARAMETROS: versao [" + Parametros.VERSAO_SERVER + "] decorrido [" + Parametros.TEMPO_DECORRIDO
                + "] tolerancia [" + Parametros.TOLERANCIA + "] timeout [" + Parametros.TIMEOUT + "] cert timeout ["
                + Parametros.CERT_TIMEOUT + "] captcha [" + Parametros.AUTO_CAPTCHA + "]");
        }
        catch (Exception e)
        {
            log.write("Falha na leitura dos parametros do servidor central", e);
        }
        // The alerts need the messages of a record read now or before.
        if (Parametros.PARAMETROS_INICIALIZADOS)
            Parametros.verificaCRCVERSAO(log);
    }
}
