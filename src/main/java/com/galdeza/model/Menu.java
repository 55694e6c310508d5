/*
 * Data holder for one menu entry: id, name, image file name, color and a list of MenuAtributos.
 * All are set once in the constructor and read through getters; getAtributos returns the same list
 * reference that was passed in.
 */
package com.galdeza.model;

import java.util.List;

public class Menu {

	String id;
	String name;
	String imagen_file;
	String color;
	List<MenuAtributos> atributos;

	public Menu(String id, String name, String imagen_file, String color,
			List<MenuAtributos> atributos) {
		super();
		this.id = id;
		this.name = name;
		this.imagen_file = imagen_file;
		this.color = color;
		this.atributos = atributos;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImagen_file() {
		return imagen_file;
	}

	public String getColor() {
		return color;
	}

	public List<MenuAtributos> getAtributos() {
		return atributos;
	}
}
