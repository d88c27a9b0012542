/*
 * Holds the mod identifier and the logger that the client classes share. On common initialization
 * it only logs that the mod has loaded.
 */
package mireno.autojumpresetmod.net;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoJumpresetMod implements ModInitializer {
    public static final String MOD_ID = "auto-jumpreset-mod";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Auto Jump Reset Mod initialized.");
    }
}
