package codigos;

import codigos.crc.VerificadorCRC;
import codigos.objetos.entrada.ObEntrada;
import codigos.processos.ConectarSite;

import java.lang.reflect.InvocationTargetException;

public class InitTeste {

	public static String cookie;
	public static boolean logado;

	public static void main(String[] args) {
		try {
			Log log = new Log(".\\teste.log");
			VerificadorCRC ver = new VerificadorCRC();

			ver.gerenciaCRC(true, log);

		} catch (Exception e) {
			System.out.println("TESTE");
			e.printStackTrace();

		}
	}

	/**
	 * Reads the integer between the first "[" and "]" and builds a code with "P" plus at least
	 * three digits, so 71 becomes "P071" and 150 becomes "P150". A missing bracket or non-numeric
	 * content throws.
	 */
	private static String formatarCodigoPagina(String p050) {
		int index = Integer.parseInt(p050.substring(p050.indexOf("[") + 1, p050
				.indexOf("]")));
		String codPag = "P";

		if (index < 100)
			codPag = codPag + "0" + index;
		else
			codPag = codPag + index;

		return codPag;
	}

	private static byte[] processarRequisicao(String entrada)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {

		Log log = new Log(Parametros.pathLog);

		log.write("String entrada [" + entrada + "]");

		ConectarSite cs = null;

		// Input shorter than 40 characters cannot hold the operation code at positions 34 to 39,
		// so it is answered with the invalid-size message before any parsing.
		if (entrada.length() < 40) {
			return Parametros.retornos.getProperty("TAMANHO_STRING_INVALIDO")
					.getBytes();
		}

		String operacao = entrada.substring(34, 40);

		log.write("Operacao [" + operacao + "]");

		// The six-character operation code picks the class by name. An unknown code throws
		// ClassNotFoundException to the caller and never produces an error reply.
		ObEntrada ob = (ObEntrada) Class
				.forName("codigos.objetos.entrada.ObConsulta" + operacao)
				.getConstructor(entrada.getClass(), log.getClass()).newInstance(
						entrada, log);

		if (ob.deuFalha()) {
			log.write("Erro na criação do objeto de entrada");
			return Parametros.retornos.getProperty("TAMANHO_STRING_INVALIDO")
					.getBytes();
		}

		// The operation class must have a public constructor that takes exactly the runtime class
		// of the input object.
		cs = (ConectarSite) Class
				.forName("codigos.processos.Operacao" + operacao)
				.getConstructor(ob.getClass()).newInstance(ob);

		byte[] retorno = cs.processar();

		log.write("Retorno ECRV: " + new String(retorno));

		return retorno;
	}

}
