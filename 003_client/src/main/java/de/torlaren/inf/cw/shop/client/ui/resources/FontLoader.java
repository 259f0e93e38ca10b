/*
 * Loads a TrueType font from the classpath on the first request and caches it in one shared
 * instance reached through getInstance, so later calls reuse the same Font.
 */
package de.torlaren.inf.cw.shop.client.ui.resources;

import java.awt.Font;
import java.io.InputStream;

import javax.swing.JLabel;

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
            avenir = loadTruetypeFont("/de/torlaren/inf/cw/shop/client/ui/resources/Avenir.ttc");
            // The size is the default label font size plus one, so a size of 12 becomes 13.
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
            ex.printStackTrace();
            // A failure is only logged, and null is returned to the caller.
            System.err.println("Cannot load Font: " + path);
        }
        return font;
    }

}
