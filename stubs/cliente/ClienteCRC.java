package cliente;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import codigos.Parametros;
import codigos.cliente.servicos.binarios.SBCServidor;
import codigos.servidor.EnviaStatus;
import codigos.servidor.Servidor;

/**
 * STAND-IN for the client program (the CRC, a separate Windows program): sends one request line
 * to the server and prints the reply, or listens: prints each status line the server sends and
 * runs the project's SBCServidor on the PDF port, which saves the PDFs into caminho.pdf.
 *
 * Usage: ClienteCRC enviar "<request line>" [file for the raw reply]
 *        ClienteCRC escutar      (from the folder that holds parametros.properties)
 */
public class ClienteCRC
{
    public static final List<String> statusRecebidos = new CopyOnWriteArrayList<String>();

    public static void main(String[] args) throws Exception
    {
        if (args[0].equals("escutar"))
        {
            escutar();
            System.out.println("Listening for status lines on " + EnviaStatus.PORTA_STATUS + " and PDFs on " + Servidor.PORTA_PDF);
            return;
        }
        byte[] resposta = enviar(args[1]);
        System.out.println(new String(resposta, StandardCharsets.ISO_8859_1));
        if (args.length > 2)
            Files.write(Paths.get(args[2]), resposta);
    }

    public static byte[] enviar(String requisicao) throws Exception
    {
        Socket socket = new Socket("127.0.0.1", Servidor.PORTA);
        socket.getOutputStream().write((requisicao + "\n").getBytes(StandardCharsets.ISO_8859_1));
        byte[] resposta = socket.getInputStream().readAllBytes();
        socket.close();
        return resposta;
    }

    public static void escutar() throws Exception
    {
        Parametros.inicializar();
        new File(Parametros.CAMINHO_PDF).mkdirs();
        SBCServidor.iniciar(Servidor.PORTA_PDF);
        final ServerSocket status = new ServerSocket(EnviaStatus.PORTA_STATUS);
        Thread leitor = new Thread(() -> {
            while (true)
            {
                try (Socket socket = status.accept())
                {
                    String linha = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1)).readLine();
                    statusRecebidos.add(linha);
                    System.out.println("STATUS: " + linha);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        leitor.start();
    }
}
