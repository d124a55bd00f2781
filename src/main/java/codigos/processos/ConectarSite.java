/*
 * Base of the e-CRV operations. processar calls the subclass's consultar, stores the text it
 * returns as the input object's return, and appends the bytes in anexo to form the reply.
 * Subclasses fetch pages through consultarSite or lerPagina, which read through the static
 * getPagina with the shared Main.gCookie; lerPagina turns a login page into an ended session and
 * an IOException. MonitorSessao calls getPagina and paginaLogin statically to test the session.
 */
package codigos.processos;

import codigos.Log;
import codigos.Main;
import codigos.Parametros;
import codigos.objetos.entrada.ObEntrada;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one request against the e-CRV site with the session cookie; each Operacao gives the record
 * that follows the 40-character header in the reply.
 */
public abstract class ConectarSite<T extends ObEntrada>
{
    // The site answers with its login page once the session is gone.
    private static final String MARCA_LOGIN = "<form name=\"loginForm\"";

    protected T ob;
    protected Log log;
    /**
     * Set to false by subclasses that never touch the site, so they still run while logged out.
     */
    protected boolean usaSite = true;
    /**
     * Empty unless consultar fills it; it is written after the return text, e.g. the image bytes
     * of the CAPTCHA operation.
     */
    protected byte[] anexo = new byte[0];

    public ConectarSite(T ob)
    {
        this.ob = ob;
        this.log = ob.log;
    }

    protected abstract String consultar() throws Exception;

    public byte[] processar() throws IOException
    {
        String retorno;
        try
        {
            // Without a session no page of the site is requested.
            if (this.usaSite && !Main.gLogado)
                retorno = Parametros.retornos.getProperty("SERVIDOR_INDISPONIVEL");
            else
                retorno = consultar();
        }
        catch (Exception e)
        {
            // Any failure in consultar, including the login page seen by lerPagina, becomes
            // SERVIDOR_INDISPONIVEL instead of an exception to the server loop.
            this.log.write("Falha na consulta ao E-CRV", e);
            retorno = Parametros.retornos.getProperty("SERVIDOR_INDISPONIVEL");
        }
        // The reply is read back through the input object below. anexo bytes set before a failure
        // are still appended.
        this.ob.setRetorno(retorno);

        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        // ISO-8859-1 gives one byte per character, the same charset the pages were decoded with.
        saida.write(this.ob.getRetorno().getBytes("ISO-8859-1"));
        saida.write(this.anexo);
        return saida.toByteArray();
    }

    /**
     * Opens link0 first when there is one, then posts dados to link.
     */
    protected String consultarSite(String link0, String link, String dados) throws IOException
    {
        // A null link0 skips the first GET, as in operations 001180 and 001190. The GET's page is
        // only checked for the login form, and its text is discarded.
        if (link0 != null)
            lerPagina(link0, "", "GET");
        return lerPagina(link, dados, "POST");
    }

    protected String lerPagina(String url, String dados, String metodo) throws IOException
    {
        String pagina = new String(getPagina(url, dados, metodo, this.log), "ISO-8859-1");
        // Checked on every page read, so a session lost between MonitorSessao's checks is marked
        // ended on the next request.
        if (paginaLogin(pagina))
        {
            VerificadorSessao.setErroSessao(this.log);
            throw new IOException("Sessao do E-CRV encerrada");
        }
        return pagina;
    }

    public static boolean paginaLogin(String pagina)
    {
        return pagina.contains(MARCA_LOGIN);
    }

    public static byte[] getPagina(String url, String dados, String metodo, Log log) throws IOException
    {
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout((int) Parametros.TIMEOUT);
            conn.setReadTimeout((int) Parametros.TIMEOUT);
            conn.setRequestMethod(metodo);
            // Main.gCookie is read on each request, so a cookie reloaded by MonitorSessao is used
            // from the next request on.
            conn.setRequestProperty("Cookie", Main.gCookie);

            // Only the exact string "POST" writes a body; for GET the dados argument is ignored.
            if (metodo.compareTo("POST") == 0)
            {
                conn.setDoOutput(true);
                OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), "ISO-8859-1");
                out.write(dados);
                out.close();
            }

            InputStream in = conn.getInputStream();
            byte[] pagina = in.readAllBytes();
            in.close();
            conn.disconnect();
            return pagina;
        }
        catch (IOException e)
        {
            // Logged here and rethrown so that the caller still sees the failure.
            log.write("ConectarSite.getPagina(): " + e.getMessage());
            throw e;
        }
    }
}
