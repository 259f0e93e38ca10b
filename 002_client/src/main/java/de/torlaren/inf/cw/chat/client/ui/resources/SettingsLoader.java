package de.torlaren.inf.cw.chat.client.ui.resources;

import java.awt.Color;

/**
 * Stellt die allgemeinen Einstellungen der Chat-Oberflaeche bereit (z.B. Farben, Texte).
 */
public class SettingsLoader extends PropertiesLoader {

	private static SettingsLoader instance;

	private SettingsLoader() {
		super("settings.properties");
	}

	public static SettingsLoader getInstance() {
		if (instance == null) {
			instance = new SettingsLoader();
		}
		return instance;
	}

	/**
	 * Liest eine Farbe im Format "R.G.B", z.B. "0.102.204"; sonst Schwarz.
	 */
	public Color getPropertyAsColor(String key) {
		Color color = Color.BLACK;
		String colorString = getProperty(key);
		if (colorString == null) {
			return color;
		}
		// Splits on a literal dot: "0.102.204" gives 0, 102 and 204.
		String[] colorStrings = colorString.split("\\.");
		// Fewer than three parts, a non-number or a part outside 0-255 leaves the color black;
		// extra parts are ignored.
		try {
			color = new Color(Integer.valueOf(colorStrings[0]), Integer.valueOf(colorStrings[1]),
					Integer.valueOf(colorStrings[2]));
		} catch (Exception e) {
		}
		return color;
	}
}
