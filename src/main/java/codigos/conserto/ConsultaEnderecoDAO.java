/*
 * Looks up the server address registered for a username and stores it through
 * Parametros.arrumaEnderecoParametros. The caller supplies the FactoryDAO connection and closes it
 * later. This class closes only its own statement and result set.
 */
package codigos.conserto;

import codigos.Log;
import codigos.Parametros;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ConsultaEnderecoDAO 
{    
    //metodos da classe
        public static boolean consultaIdLinha(String usuario, FactoryDAO conexao, Log log) 
        {
            boolean retorno = false;
            ResultSet rs = null;
            PreparedStatement stmt = null;
            String query = "";
            try 
            {
                //QUERY para obter o endereco do servidor
                query =   "SELECT trim(ip_servidor) "
                        + "FROM operadores_tbl "
                        + "WHERE username=?";

                // Each getConnection call goes through FactoryDAO's retry path, which reuses the
                // connection while it is open. A null here means every attempt failed.
                if (conexao.getConnection() != null) 
                {
                    stmt = conexao.getConnection().prepareStatement(query);
                    stmt.setString(1, usuario);
                    rs = stmt.executeQuery();
                    // Only the first matching row is used. A null column makes trim throw, which
                    // lands in the catch and returns false.
                    if (rs.next()) 
                    {
                        Parametros.arrumaEnderecoParametros(rs.getString(1).trim());
                        log.write("ENDERECO: "+rs.getString(1).trim());
                        retorno = true;
                    }
                    else
                    {
                        log.write("Nenhum endereco cadastrado para o usuario " + usuario);
                    }
                } 
                else 
                {
                    log.write("Falha na conexao com o banco");
                }
            } 
            catch (Exception e) 
            {
                log.write("Falha consultaIdLinha", e);
            }
            
            // The result set and the statement are closed in separate blocks, so a failure closing
            // one still lets the other close.
            try 
            {
                if (rs != null) 
                {
                    rs.close();
                }
            } 
            catch (Exception e) {}

            try 
            {
                if (stmt != null) 
                {
                    stmt.close();
                }
            } catch (Exception e) {}
            rs = null;
            stmt = null;
            query = null;
            return retorno;
        }
}
