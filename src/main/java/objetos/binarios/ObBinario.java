/*
 * Serializable holder of a type code, a name and a byte array, sent whole by
 * SBSProcessador.enviarObjeto.
 */
package objetos.binarios;

import java.io.Serializable;

public class ObBinario implements Serializable
{
	public static final int TIPO_PDF = 11;
	private int tipo;
	private String nome;
	private byte[] dados;
	
	/**
	 * @param pDados -> O PONTEIRO DEVERÁ SER PASSADO APENAS, NAO FAZ CÓPIA
	 */
	public ObBinario(int pTipo, String pNome, byte[] pDados)
	{
		this.tipo = pTipo;
		this.nome = pNome;
		// Keeps the caller's array itself, so later changes to that array show in this object.
		this.dados = pDados;
	}

	public byte[] getDados() {
		return dados;
	}

	public void setDados(byte[] dados) {
		this.dados = dados;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
}
