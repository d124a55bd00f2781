/*
 * Runs the CRC check against a test log file and records the resulting inactive flag. It also
 * holds a helper that turns a bracketed page index into a zero-padded page code.
 */
package codigos;

import codigos.crc.VerificadorCRC;

public class InitTeste {

	public static String cookie;
	public static boolean logado;

	public static void main(String[] args) {
		try {
			Log log = new Log(".\\teste.log");
			VerificadorCRC ver = new VerificadorCRC();

			ver.gerenciaCRC(true, log);
			log.write("CRC INATIVA: " + Parametros.CRC_INATIVA);

		} catch (Exception e) {
			System.out.println("TESTE");
			e.printStackTrace();

		}
	}

	/**
	 * Parses the integer between the first "[" and the first "]" and pads it to three digits after
	 * "P": "x[7]" gives "P007", "x[42]" gives "P042" and "x[123]" gives "P123". Input with no
	 * brackets or a non-numeric index throws.
	 */
	private static String formatarCodigoPagina(String pagina) {
		int index = Integer.parseInt(pagina.substring(pagina.indexOf("[") + 1, pagina
				.indexOf("]")));
		String codPag = "P";

		if (index < 10)
			codPag = codPag + "00" + index;
		else if (index < 100)
			codPag = codPag + "0" + index;
		else
			codPag = codPag + index;

		return codPag;
	}

}
