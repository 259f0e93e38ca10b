/*
 * Loads the bundled Avenir TrueType collection once, on first request, and keeps it in a lazily
 * created singleton, so every caller shares one Font sized one point above the default label font.
 */
package de.torlaren.inf.cw.car_financing.client.ui.resources;

import java.awt.Font;
import java.io.InputStream;

import javax.swing.JLabel;

/**
 * Provides access to special Fonts
 */
public class FontLoader {

    private static FontLoader instance;
    private Font               avenir;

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
            avenir = loadTruetypeFont("/de/torlaren/inf/cw/car_financing/client/ui/resources/Avenir.ttc");
            // deriveFont takes a float point size, so a default label font of 12 points gives a 13
            // point Avenir.
            avenir = avenir.deriveFont(new JLabel().getFont().getSize() + 1f);
        }
        return avenir;
    }

    private Font loadTruetypeFont(String path) {
        InputStream fontInputStream = FontLoader.class.getResourceAsStream(path);
        Font font = null;
        try (fontInputStream) {
            font = Font.createFont(Font.TRUETYPE_FONT, fontInputStream);
        } catch (Exception ex) {
            System.err.println("Cannot load Font: " + path);
        }
        return font;
    }
}
