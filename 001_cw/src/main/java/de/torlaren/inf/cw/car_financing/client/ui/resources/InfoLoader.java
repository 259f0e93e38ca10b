/*
 * Reads the info properties resource once, when the singleton is first requested, and serves its
 * entries for the about dialog as strings or as colors. Colors are stored as dot-separated red,
 * green and blue values.
 */
package de.torlaren.inf.cw.car_financing.client.ui.resources;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This Class holds additional informations to show in about-dialog
 */
public class InfoLoader {

    private static InfoLoader instance;
    private Properties        info;

    private InfoLoader() {

        InputStream infoStream = InfoLoader.class
                .getResourceAsStream("/de/torlaren/inf/cw/car_financing/client/ui/resources/info.properties");

        info = new Properties();
        // A read error is logged and leaves the properties empty, so later lookups return null.
        try (infoStream) {
            info.load(infoStream);
        } catch (IOException e) {
            System.err.println("Cannot load About-Information.");
        }
    }

    public static InfoLoader getInstance() {
        if (instance == null) {
            instance = new InfoLoader();
        }
        return instance;
    }

    public String getProperty(String key) {
        return info.getProperty(key);
    }

    public Color getPropertyAsColor(String key) {
        Color color = Color.BLACK;

        String colorString = getProperty(key);
        if (colorString == null) {
            return color;
        }

        // The dot is escaped because split takes a regular expression, so "255.128.0" yields
        // Color(255, 128, 0); any parts after the third are ignored.
        String[] colorStrings = colorString.split("\\.");
        try {
            color = new Color(Integer.valueOf(colorStrings[0]), Integer.valueOf(colorStrings[1]),
                    Integer.valueOf(colorStrings[2]));
        } catch (Exception e) {
        }

        return color;
    }
}
