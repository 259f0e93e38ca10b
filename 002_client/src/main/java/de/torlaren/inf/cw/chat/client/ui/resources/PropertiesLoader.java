/*
 * Base of the singleton loaders: the constructor reads one named properties file from the chat's
 * resource folder once, and getProperty answers from that table, with null for absent keys.
 */
package de.torlaren.inf.cw.chat.client.ui.resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Liest eine Properties-Datei aus dem Ressourcen-Ordner des Chats.
 */
abstract class PropertiesLoader {

	private Properties properties = new Properties();

	PropertiesLoader(String fileName) {
		try (InputStream stream = PropertiesLoader.class
				.getResourceAsStream("/de/torlaren/inf/cw/chat/client/ui/resources/" + fileName)) {
			properties.load(stream);
		} catch (IOException e) {
			System.err.println("Cannot load " + fileName);
		}
	}

	public String getProperty(String key) {
		return properties.getProperty(key);
	}
}
