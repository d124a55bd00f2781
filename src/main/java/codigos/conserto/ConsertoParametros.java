package codigos.conserto;

import codigos.Log;
import codigos.Parametros;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class ConsertoParametros 
{
    //variaveis da classe
    private static Log log;
    private static String usuario;
    
    /**
     * Runs only while Parametros.ENDERECO_ARRUMADO is false; reads the user, looks up its address
     * and logs the result.
     */
    public static void arrumaParametros()
    {
        //zera os parametros
        usuario = "";
        FactoryDAO conexao = null;
        
        //cria arquivo de log especifico para o concerto
        log = new Log("CONCERTO");
        
        //verifica se o endereco nao foi arrumado
        if(!Parametros.ENDERECO_ARRUMADO)
        {
            //tenta ler o usuario
            if(loadUsuario())
            {   
                conexao = FactoryDAO.getInstancia(log);
                if(ConsultaEnderecoDAO.consultaIdLinha(usuario, conexao, log))
                {
                    log.write("SUCESSOOOO!!!!!");
                }
            }
            //fecha conexoes e finaliza variaveis
            try{conexao.closeConnection();}catch(Exception cE){}
            conexao = null;
            log.fechar();
            log = null;
        }
        //se o endereco ja foi arrumado encerra a execucao
        return;
    }
    
    //LEITURA DOS PARAMETROS//
        //leitura dos usuarios
        private static boolean loadUsuario()
        {
            boolean retorno = false;
            Properties lista = null;
            FileInputStream inFIS = null;
            File fileUsuario = null;
            try
            {
                // Relative Windows path, resolved against the process working directory.
                fileUsuario = new File("..\\Relacionamento\\CriarRelCenter.users");
                inFIS = new FileInputStream(fileUsuario);
                lista = new Properties(); //cria um objeto do tipo Properties
                lista.load(inFIS); //le o inputstreams para o objeto lista
                Object[] objKeys = lista.stringPropertyNames().toArray();
                String senha = "";
                // Every entry is scanned, so if several keys match, the last one read wins;
                // property order is not defined.
                for(int i=0; i<objKeys.length; i++)
                {
                    senha = lista.getProperty((String)objKeys[i]);
                    if(senha.equals("E-CRV]"))
                    {
                        usuario = (String) objKeys[i];
                    }
                }
                // usuario was reset to "" in arrumaParametros, so an empty value here means no key
                // matched.
                if(usuario.length() > 0)
                {
                    // Drops the first character of the key, e.g. "xjoao" becomes "joao".
                    usuario = usuario.substring(1);
                    log.write("USUARIO: "+usuario);
                    retorno = true;
                }
            }
            catch(Exception fE)
            {
                fE.printStackTrace();
            }
            // inFIS is null if opening failed; the empty catch covers that.
            try{inFIS.close();}catch(Exception fE){}
            inFIS = null;
            fileUsuario = null;
            return retorno;
        }
}
