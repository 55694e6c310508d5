package com.galdeza.interfaces;

public interface OnMenuItemSelected {
	/**
	 * Callback carrying the group and type values of a selected item.
	 */
	void onMenuItemSelected(String itemGroup, String itemAction,
			String typeGroup, String typeAction);
}
