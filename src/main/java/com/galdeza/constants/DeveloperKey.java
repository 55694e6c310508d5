/*
 * Holds the developer key string as one public constant.
 */
package com.galdeza.constants;

public class DeveloperKey {
	public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
}
