/*
 * Holds general application settings, read once from the bundled settings properties resource when
 * the singleton is first requested. Callers look values up as strings or as colors.
 */
package de.torlaren.inf.cw.car_financing.client.ui.resources;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Singleton class, which holds general application informations
 * 
 * e.g. Colors
 */
public class SettingsLoader {

    private static SettingsLoader instance;
    private Properties            settings;

    private SettingsLoader() {

        InputStream settingsStream = SettingsLoader.class
                .getResourceAsStream("/de/torlaren/inf/cw/car_financing/client/ui/resources/settings.properties");

        settings = new Properties();
        // If reading fails, the error is logged and the properties stay empty, so every lookup
        // returns null and every color lookup returns black.
        try (settingsStream) {
            settings.load(settingsStream);
        } catch (IOException e) {
            System.err.println("Cannot load Settings.");
        }
    }

    public static SettingsLoader getInstance() {
        if (instance == null) {
            instance = new SettingsLoader();
        }
        return instance;
    }

    public String getProperty(String key) {
        return settings.getProperty(key);
    }

    public Color getPropertyAsColor(String key) {
        Color color = Color.BLACK;

        String colorString = getProperty(key);
        if (colorString == null) {
            return color;
        }

        String[] colorStrings = colorString.split("\\.");
        // Fewer than three parts, a non-number or a value outside 0 to 255 throws; the exception
        // is swallowed and black is returned, while "0.0.255" gives blue.
        try {
            color = new Color(Integer.valueOf(colorStrings[0]), Integer.valueOf(colorStrings[1]),
                    Integer.valueOf(colorStrings[2]));
        } catch (Exception e) {
        }

        return color;
    }
}
