// Stand-in for the loader API library's key mapping registration.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyMapping) {
        // Adds straight to the options; Fabric's merges them in later.
        class_310.method_1551().field_1690.field_1839.add(keyMapping);
        return keyMapping;
    }
}
