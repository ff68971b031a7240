/*
 * One eagerly built instance handed out by getInstance; it holds no state.
 */
package com.app.xml;

public class ConfigManager {
	private static final ConfigManager instance = new ConfigManager();

	public static ConfigManager getInstance() {
		return instance;
	}
}
