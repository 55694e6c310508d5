/*
 * Data holder for one menu attribute with id, name, tipo, valor and file strings set in the
 * constructor. Its natural ordering compares tipo without regard to case, so sorting a list puts
 * attributes of the same tipo next to each other.
 */
package com.galdeza.model;

public class MenuAtributos implements Comparable<MenuAtributos> {
	String id;
	String name;
	String tipo;
	String valor;
	String file;

	public MenuAtributos(String id, String name, String tipo, String valor, String file) {
		super();
		this.id = id;
		this.name = name;
		this.tipo = tipo;
		this.valor = valor;
		this.file = file;
	}

	public String getFile() {
		return file;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTipo() {
		return tipo;
	}

	public String getValor() {
		return valor;
	}

	@Override
	public int compareTo(MenuAtributos another) {
		// Orders by tipo ignoring case, throwing NullPointerException on a null tipo. Equal tipos
		// compare as 0.
		return this.getTipo().toLowerCase().compareTo(
				another.getTipo().toLowerCase());
	}
}
