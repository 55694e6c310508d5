package com.galdeza.interfaces;

public interface OnMenuItemSelected {
	/**
	 * Callback carrying the tipo, valor, file and name of a selected item.
	 */
	void onMenuItemSelected(String tipo, String valor, String file,
			String name);
}
