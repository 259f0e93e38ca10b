package de.torlaren.inf.cw.shop.client.ui.resources;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Lazily created singleton; the properties file is read once in the constructor.
 */
public class SettingsLoader {

    private static SettingsLoader instance;

    private Properties settings;

    private SettingsLoader() {
        InputStream settingsStream = SettingsLoader.class.getResourceAsStream("/de/torlaren/inf/cw/shop/client/ui/resources/settings.properties");
        settings = new Properties();
        try (settingsStream) {
            // A missing resource gives a null stream, which IOException does not catch; a read
            // failure leaves the settings empty.
            settings.load(settingsStream);
        } catch (IOException e) {
            System.out.println("Cannot load Settings.");
        }

    }

    public static SettingsLoader getInstance() {
        if (instance == null) {
            instance = new SettingsLoader();
        }
        return instance;
    }

    /**
     * @param key Key in der properties
     * @return value of the property. returns NULL if not exists.
     */
    public String getProperty(String key) {
        return settings.getProperty(key);
    }


    /**
     * Reads a color stored as "r.g.b"; falls back to black if it cannot be parsed.
     */
    public Color getPropertyAsColor(String key){
        Color color = Color.BLACK;
        String colorString = this.getProperty(key);
        if (colorString == null) {
            return color;
        }
        // Example: "255.128.0" splits into 255, 128 and 0.
        String[] colorStrings = colorString.split("\\.");

        // Fewer than three parts, non-numbers or values outside 0 to 255 throw, and black is kept.
        try{
            color = new Color(Integer.valueOf(colorStrings[0]), Integer.valueOf(colorStrings[1]), Integer.valueOf(colorStrings[2]));
        }
        catch (Exception e){
        }
        return color;
    }
}
