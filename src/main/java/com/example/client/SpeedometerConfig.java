/*
 * Persists the HUD settings held in SpeedometermodClient's static fields as a properties file in
 * the Fabric config directory. load reads the file if it exists and sets every field, using the
 * built-in default for any key that is missing or unparsable. It then writes the result back,
 * which creates the file on first launch and replaces bad entries with their defaults. save writes
 * all six fields and is called after each settings change.
 */
package com.example.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public class SpeedometerConfig {

    private static final Path CONFIG_PATH =
            FabricLoader.getInstance().getConfigDir().resolve("speedometer.properties");

    public static void load() {
        Properties properties = new Properties();
        boolean readFailed = false;

        if (Files.exists(CONFIG_PATH)) {
            try (InputStream input = Files.newInputStream(CONFIG_PATH)) {
                properties.load(input);
            } catch (IOException e) {
                // A read failure is logged, and every key that wasn't read falls back to its
                // default. The flag keeps load from saving those defaults over the user's file.
                System.err.println("[Speedometer] Failed to read config: " + e.getMessage());
                readFailed = true;
            }
        }

        SpeedometermodClient.unitMode = parseEnum(
                SpeedometermodClient.UnitMode.class,
                properties.getProperty("unitMode"),
                SpeedometermodClient.UnitMode.KMH
        );

        SpeedometermodClient.hudPosition = parseEnum(
                SpeedometermodClient.HudPosition.class,
                properties.getProperty("hudPosition"),
                SpeedometermodClient.HudPosition.BOTTOM_CENTER
        );

        SpeedometermodClient.speedMode = parseEnum(
                SpeedometermodClient.SpeedMode.class,
                properties.getProperty("speedMode"),
                SpeedometermodClient.SpeedMode.HORIZONTAL_ONLY
        );

        SpeedometermodClient.hudOffsetX = parseInt(properties.getProperty("hudOffsetX"), 0);
        SpeedometermodClient.hudOffsetY = parseInt(properties.getProperty("hudOffsetY"), 0);
        // hudColor is kept as a signed decimal int, so opaque white 0xFFFFFFFF is stored as "-1"
        // and parseInt reads it back to the same bits; a hex string in this key fails to parse and
        // falls back to white.
        SpeedometermodClient.hudColor = parseInt(properties.getProperty("hudColor"), 0xFFFFFFFF);

        // Make sure the config file exists after first launch. A file that couldn't be read is
        // left as it is.
        if (!readFailed) {
            save();
        }
    }

    public static void save() {
        Properties properties = new Properties();

        properties.setProperty("unitMode", SpeedometermodClient.unitMode.name());
        properties.setProperty("hudPosition", SpeedometermodClient.hudPosition.name());
        properties.setProperty("speedMode", SpeedometermodClient.speedMode.name());
        properties.setProperty("hudOffsetX", Integer.toString(SpeedometermodClient.hudOffsetX));
        properties.setProperty("hudOffsetY", Integer.toString(SpeedometermodClient.hudOffsetY));
        properties.setProperty("hudColor", Integer.toString(SpeedometermodClient.hudColor));

        try {
            // Creating the parent directory first lets the write succeed when the config folder
            // does not exist yet.
            Files.createDirectories(CONFIG_PATH.getParent());

            try (OutputStream output = Files.newOutputStream(CONFIG_PATH)) {
                properties.store(output, "Speedometer config");
            }
        } catch (IOException e) {
            // Errors are only logged, so a failed write leaves the in-memory settings as they are
            // and no exception reaches the UI handlers that call save.
            System.err.println("[Speedometer] Failed to save config: " + e.getMessage());
        }
    }

    private static <T extends Enum<T>> T parseEnum(Class<T> enumClass, String value, T fallback) {
        if (value == null || value.isBlank()) {
            return fallback;
        }

        try {
            // Names must match a constant exactly, so "kmh" in the file falls back rather than
            // resolving to KMH.
            return Enum.valueOf(enumClass, value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static int parseInt(String value, int fallback) {
        if (value == null || value.isBlank()) {
            return fallback;
        }

        try {
            // Only plain decimal integers parse; anything else, including numbers outside the int
            // range, gives the fallback.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
