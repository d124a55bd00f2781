/*
 * Holds one JDBC connection to the database named by DB_URL, DB_USUARIO and DB_SENHA in
 * Parametros.parametros. The constructor opens it at once, and it is reopened on demand.
 * getConnection returns the open connection or retries a limited number of times, logging through
 * logWS. Failures show up as a null return and in mensagemErro rather than as exceptions.
 * closeConnection releases the connection, and a later getConnection reconnects.
 */
package codigos.conserto;

import codigos.Log;
import codigos.Parametros;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class FactoryDAO 
{
    //variaveis da classe
    private Connection connection = null;
    public Log logWS = null;
    private String mensagemErro = null;

    //metodos da classe
        private FactoryDAO(Log logWS) 
        {
            this.logWS = logWS;
            mensagemErro = "";
            this.getConnection();
        }

        public static FactoryDAO getInstancia(Log logger) 
        {
            return new FactoryDAO(logger);
        }

        public Connection getConnection() 
        {
            return connectWithRetry(0, "");
        }

        /**
         * Retries by recursion: i counts attempts and retorno carries the last error text for the
         * final log. Trace: getConnection passes 0, so the first try runs with i = 1. Each failure
         * recurses, and the call that reaches i = 5 logs and returns null, so at most four
         * connects are attempted.
         */
        private Connection connectWithRetry(int i, String retorno) 
        {
            int ok = 0;
            String url = "";
            i++;

            if (i == 5) 
            {
                logWS.write("FALHA NA CONEXAO [5 TENTATIVAS]: " + retorno);
                return null;
            }
            if (i + 1 > 1) 
            {
                logWS.write("TENTATIVA DB: " + (i + 1));
            }

            try 
            {
                // An open connection is reused as is; only a missing or closed one triggers a new
                // DriverManager connect.
                if (connection == null || connection.isClosed()) 
                {
                    try 
                    {
                        url = Parametros.parametros.getProperty("DB_URL", "jdbc:mysql://database1.example:3306/intranet_gever_db");
                        
                        Class.forName("com.mysql.jdbc.Driver");
                        connection = DriverManager.getConnection(url, Parametros.parametros.getProperty("DB_USUARIO", "relacionamento"), Parametros.parametros.getProperty("DB_SENHA", "DB_PASSWORD"));
                        ok = 1;
                    } 
                    catch (Exception e) 
                    {
                        logWS.write("Não conseguiu conectar ao banco[" + url + "]", e);
                        return connectWithRetry(i, e.getMessage());
                    }
                } 
                else 
                {
                    ok = 1;
                }

                if (ok == 0) 
                {
                    mensagemErro = ("027" + "IMPOSSIVEL ACESSAR BASE DE DADOS");
                    return connectWithRetry(i, ("027" + "IMPOSSIVEL ACESSAR BASE DE DADOS"));
                }
                return connection;
            } 
            catch (Exception ex) 
            {
                // Reached when isClosed itself throws. mensagemErro is set here and never cleared,
                // so isError stays true for this instance from then on.
                mensagemErro = ("027" + "IMPOSSIVEL ACESSAR BASE DE DADOS");
                return connectWithRetry(i, ex.getMessage());
            }
        }

        public void closeConnection() 
        {
            try 
            {
                logWS.write("FECHANDO CONEXAO COM O BANCO");
                if (connection != null && !connection.isClosed()) 
                {
                    connection.close();
                }
            } 
            catch (SQLException ex) 
            {
                logWS.write("getConnection()", ex);
            }
        }

        public boolean isError() 
        {
            if (mensagemErro.compareTo("") == 0) 
            {
                return false;
            }
            return true;
        }

        public String getRetorno() 
        {
            return mensagemErro;
        }
}
