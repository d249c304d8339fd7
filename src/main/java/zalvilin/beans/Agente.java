/*
 * Holds an agent's code, as GestorAgente reads it from AGENTES.
 */
package zalvilin.beans;

public class Agente {

	private String codigo;

	public Agente(String codigo) {
		this.codigo = codigo;
	}
}
