/*
 * Keeps the keys of one properties file in a static Properties between load and release. Every
 * reader goes through getOemValue, so before load and after release each lookup gives null, and
 * getValue gives false. Calls are expected in the order load, reads, release.
 */
package com.priroto.xploree.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import timber.log.Timber;

/**
 * Reads the config.properties that an OEM build leaves in the app's files folder: "oem" tells
 * whether this is an OEM build, "oem_name" names the OEM. Held only between load and release.
 */
public class OemConfigFile {

    private static final String FILE_NAME = "config.properties";

    private static Properties sProperties;

    /**
     * Loads config.properties from the given folder; a missing or unreadable file leaves no values.
     */
    public static void load(String folderPath) {
        // A fresh, empty set replaces any earlier one before reading, so a failed read leaves no
        // values rather than the previous file's.
        sProperties = new Properties();
        try (InputStream in = new FileInputStream(new File(folderPath, FILE_NAME))) {
            sProperties.load(in);
        } catch (IOException e) {
            Timber.e(e, "could not read the oem config file");
        }
    }

    /**
     * Returns the flag stored under the key; false when it is missing or nothing is loaded.
     */
    public static boolean getValue(String key) {
        // Boolean.parseBoolean is true only for "true" in any letter case; "yes", "1" or a missing
        // key all give false.
        return Boolean.parseBoolean(getOemValue(key));
    }

    /**
     * Returns the text stored under the key, or null when it is missing or nothing is loaded.
     */
    public static String getOemValue(String key) {
        return sProperties == null ? null : sProperties.getProperty(key);
    }

    /**
     * After this call, reads behave as if load had never run until the next load.
     */
    public static void release() {
        sProperties = null;
    }
}
