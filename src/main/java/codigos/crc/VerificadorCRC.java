/*
 * Checks whether the Windows process CriarRelCenter.exe is running, tries once to launch it if it
 * is not, and records the outcome in Parametros.CRC_INATIVA. gerenciaCRC runs the sequence: check,
 * start, check again.
 */
package codigos.crc;

import codigos.Log;
import codigos.Parametros;
import codigos.alerta.gui.FrmAlerta;

import java.io.BufferedInputStream;

public class VerificadorCRC 
{
    public static FrmAlerta fac = null;

    public VerificadorCRC() 
    {
    }
    public void gerenciaCRC(boolean ushle, Log log)
    {
        // CRC_INATIVA ends true only when both checks, before and after the start attempt, report
        // the process missing.
        if(!verificaExecucaoCRC(log))
        {
            startCrc(log);
            if(!verificaExecucaoCRC(log))
            {
                Parametros.CRC_INATIVA = true;
            }
            else
                Parametros.CRC_INATIVA = false;
        }
        else
            Parametros.CRC_INATIVA = false;
        return;
    }
    
    public boolean verificaExecucaoCRC(Log log)
    {
        Process p = null;
        BufferedInputStream BIS = null;
        boolean retorno = true;
        byte[] bRetorno = null;
        String sRetorno = "";
        try
        {
            // tasklist is filtered by image name. A non-zero exit code, an exception, or output
            // that is empty or begins with the no-match text all count as not running. Any other
            // output counts as running.
            p = Runtime.getRuntime().exec("tasklist /fi \"Imagename eq CriarRelCenter.exe\"");
            if(p.waitFor() == 0)
            {
                BIS = new BufferedInputStream(p.getInputStream());
                bRetorno = new byte[BIS.available()];
                BIS.read(bRetorno);
                sRetorno = new String(bRetorno);
                if (sRetorno.startsWith("INFO: nenhuma") || sRetorno.length() == 0)
                {
                    log.write("A CRC NÃO ESTA RODANDO");
                    retorno = false;
                }
            }
            else
                retorno = false;
        }
        catch(Exception oex)
        {
            log.write("Falha na verificação da CRC", oex);
            retorno = false;
        }
        // Releases the process and its streams.
        if (p != null)
            p.destroy();
        return retorno;
    }
    
    private void startCrc(Log log)
    {
        Process p = null;
        // The launch uses a path relative to the working directory. Any exception is logged and
        // swallowed, so only the second check in gerenciaCRC decides the result.
        try
        {
            //tenta ativar a CRC
            Runtime.getRuntime().exec("..\\Relacionamento\\CriarRelCenter.exe");
            int retorno = p.waitFor();
            log.write("RETORNO EXEC: "+retorno);
        }
        catch(Exception eStart)
        {
            log.write("Falha na tentativa de ativar a CRC");
        }
    }
}
