/*
 * Lazily creates one shared loader that reads the bundled TrueType collection on the first
 * request, caches it at one point above the default JLabel size, and returns the cached font
 * afterwards.
 */
package de.torlaren.inf.cw.chat.client.ui.resources;

import java.awt.Font;
import java.io.InputStream;

import javax.swing.JLabel;

/**
 * Stellt die Schrift der Chat-Oberflaeche bereit.
 */
public class FontLoader {

	private static FontLoader instance;
	private Font avenir;

	private FontLoader() {
	}

	public static FontLoader getInstance() {
		if (instance == null) {
			instance = new FontLoader();
		}
		return instance;
	}

	public Font getAvenir() {
		if (avenir == null) {
			InputStream fontInputStream = FontLoader.class
					.getResourceAsStream("/de/torlaren/inf/cw/chat/client/ui/resources/Avenir.ttc");
			// Try-with-resources on the existing variable closes the stream once the font is
			// created or creation fails.
			try (fontInputStream) {
				avenir = Font.createFont(Font.TRUETYPE_FONT, fontInputStream);
			} catch (Exception ex) {
				System.err.println("Cannot load Font: Avenir.ttc");
			}
			// Ein Punkt groesser als die Standard-Schrift eines JLabel.
			avenir = avenir.deriveFont(new JLabel().getFont().getSize() + 1f);
		}
		return avenir;
	}
}
