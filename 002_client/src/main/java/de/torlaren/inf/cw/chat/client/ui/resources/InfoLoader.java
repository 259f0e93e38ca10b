package de.torlaren.inf.cw.chat.client.ui.resources;

/**
 * Stellt die Angaben fuer die Info-Seite bereit.
 */
public class InfoLoader extends PropertiesLoader {

	private static InfoLoader instance;

	private InfoLoader() {
		// Reads info.properties once, when the single instance is made.
		super("info.properties");
	}

	public static InfoLoader getInstance() {
		if (instance == null) {
			instance = new InfoLoader();
		}
		return instance;
	}
}
