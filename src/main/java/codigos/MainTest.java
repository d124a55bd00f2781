/*
 * Prints the reformatted result of trataRetornoP071 for a sample duplicate-record message.
 */
package codigos;

public class MainTest {
    public static void main(String args[]) {
	System.out.println(trataRetornoP071("FICHA CADASTRAL JÁ INCLUIDA ANTERIORMENTE: NÚMERO E ANO DA FICHA - 1511271 / 2012'"));
    }
 
    /**
     * Takes the text between the first " -" and the first "'" and splits it at "/" into number and
     * year. It returns "00", a fixed run of spaces, the number padded to 8 digits, the year to 4,
     * and 14 zeros. For the sample, "1511271 / 2012" yields "01511271", "2012", then the zeros.
     */
    public static String trataRetornoP071(String retorno) {
        String str = retorno.substring(retorno.indexOf(" -") + 2, retorno.indexOf("'")).trim();
        String ficha = str.substring(0, str.indexOf("/")).trim();
        String ano = str.substring(str.indexOf("/") + 1).trim();
        String retornoTratado = 
            "00                      " +
                ajustaTamanho(ficha, 8, "0") + 
                ajustaTamanho(ano, 4, "0") +
                ajustaTamanho("0", 14, "0");   

        return retornoTratado; 
    }

    /**
     * Cuts values longer than tamanho. Shorter values are padded with complemento repeated, on the
     * left when it is "0" and on the right otherwise. ("42",4,"0") gives "0042", and ("ab",4," ")
     * gives "ab  ".
     */
    public static String ajustaTamanho(String valor, int tamanho, String complemento) { 
	String str = "";

	int tam = tamanho - valor.length(); 

	if (tam < 0)
	    return valor.substring(0, tamanho);
	else if (tam == 0)
	    return valor;

	for (int i = 0; i < tam; i++)
	    str += complemento;

        if (complemento.compareTo("0") == 0)
	    return (str + valor);
	
	return (valor + str);
    }                              
}
