/*
 * Keeps one process-wide jump delay in milliseconds, read lazily from a properties file in the
 * Fabric config directory and written back whenever it changes. Every public accessor calls load
 * first, so callers need no set-up order, and load runs its body only once. If the file is
 * missing, it is created with the default. Out-of-range or unparsable file values fall back to the
 * default of 50, while the setters reject such values and return false.
 */
package mireno.autojumpresetmod.net.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import mireno.autojumpresetmod.net.AutoJumpresetMod;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class AutoJumpResetConfig {
    public static final int MIN_JUMP_FREQUENCY_MS = 0;
    public static final int MAX_JUMP_FREQUENCY_MS = 3000;
    public static final int DEFAULT_JUMP_FREQUENCY_MS = 50;

    private static final String CONFIG_FILE_NAME = AutoJumpresetMod.MOD_ID + ".properties";

    private static final String JUMP_FREQUENCY_MS_KEY = "jumpFrequencyMs";

    private static int jumpFrequencyMs = DEFAULT_JUMP_FREQUENCY_MS;
    /**
     * Set before the file is read, so a failed read is never retried and the default stays in
     * effect.
     */
    private static boolean loaded = false;

    private AutoJumpResetConfig() {
    }

    public static void load() {
        if (loaded) {
            return;
        }
        loaded = true;

        Path configPath = configPath();
        if (!Files.exists(configPath)) {
            // Writes the current (default) value, creating the config directory if needed.
            save();
            return;
        }

        Properties properties = new Properties();
        try (InputStream inputStream = Files.newInputStream(configPath)) {
            properties.load(inputStream);
            // A missing key passes null, which Integer.parseInt rejects with
            // NumberFormatException, so it also yields the default.
            jumpFrequencyMs = parseFrequency(properties.getProperty(JUMP_FREQUENCY_MS_KEY));
        } catch (IOException exception) {
            AutoJumpresetMod.LOGGER.warn("Failed to load Auto Jump Reset config.", exception);
        }
    }

    public static int getJumpFrequencyMs() {
        load();
        return jumpFrequencyMs;
    }

    public static boolean setJumpFrequencyMs(int newValue) {
        load();
        if (!isValidFrequency(newValue)) {
            return false;
        }

        // Skips the file write when the value is unchanged, but still returns true because the
        // value is valid.
        if (jumpFrequencyMs != newValue) {
            jumpFrequencyMs = newValue;
            save();
        }
        return true;
    }

    public static boolean setJumpFrequencyMs(String input) {
        if (input == null || input.isEmpty()) {
            return false;
        }

        try {
            // "-5" parses but fails the range check. "99999999999" overflows int, so the exception
            // is caught and the method returns false.
            return setJumpFrequencyMs(Integer.parseInt(input));
        } catch (NumberFormatException exception) {
            return false;
        }
    }

    public static boolean isValidFrequency(int value) {
        return value >= MIN_JUMP_FREQUENCY_MS && value <= MAX_JUMP_FREQUENCY_MS;
    }

    /**
     * Null or empty text counts as allowed. Text over four characters or with any non-digit is
     * refused. For example, "3001" passes the length and digit checks but fails the range, while
     * "0300" is accepted as 300.
     */
    public static boolean isAllowedInput(String input) {
        if (input == null || input.isEmpty()) {
            return true;
        }
        if (input.length() > 4) {
            return false;
        }
        for (int index = 0; index < input.length(); index++) {
            if (!Character.isDigit(input.charAt(index))) {
                return false;
            }
        }

        try {
            return isValidFrequency(Integer.parseInt(input));
        } catch (NumberFormatException exception) {
            return false;
        }
    }

    private static int parseFrequency(String value) {
        try {
            int parsed = Integer.parseInt(value);
            return isValidFrequency(parsed) ? parsed : DEFAULT_JUMP_FREQUENCY_MS;
        } catch (NumberFormatException exception) {
            return DEFAULT_JUMP_FREQUENCY_MS;
        }
    }

    /**
     * Rewrites the whole file with only the one key. An IO failure is logged and the in-memory
     * value is kept.
     */
    private static void save() {
        Properties properties = new Properties();
        properties.setProperty(JUMP_FREQUENCY_MS_KEY, Integer.toString(jumpFrequencyMs));

        Path configPath = configPath();
        try {
            Files.createDirectories(configPath.getParent());
            try (OutputStream outputStream = Files.newOutputStream(configPath)) {
                properties.store(outputStream, "Auto Jump Reset Mod");
            }
        } catch (IOException exception) {
            AutoJumpresetMod.LOGGER.warn("Failed to save Auto Jump Reset config.", exception);
        }
    }

    private static Path configPath() {
        return FabricLoader.getInstance().getConfigDir().resolve(CONFIG_FILE_NAME);
    }
}
