package codigos.processos.rddd;

import codigos.Parametros;

/**
 * Addresses of the central servers that the Updater tries in turn.
 */
public class GerenciadorConexoesRDDD
{
    public static String[] enderecos = { Parametros.ENDERECO_SERVER_SND };
}
