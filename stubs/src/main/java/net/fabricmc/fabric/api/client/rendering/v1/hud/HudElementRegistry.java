// Stand-in for the loader API library's HUD registry: the stand-in game draws its elements every frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
    private static final Map<class_2960, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {
    }

    public static void addLast(class_2960 id, HudElement element) {
        ELEMENTS.put(id, element);
    }

    /**
     * The stand-in game's own call: the game's HUD has nothing to draw, so the elements follow it.
     */
    public static void render(class_332 guiGraphics, class_9779 deltaTracker) {
        ELEMENTS.values().forEach(element -> element.render(guiGraphics, deltaTracker));
    }
}
