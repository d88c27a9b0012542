// Stand-in for the game's options: the game's own two key mappings, and every key mapping in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_315 {
    private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "movement"));

    public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 87, MOVEMENT);
    public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, MOVEMENT);
    /**
     * Just forward and jump; the game keeps many, in an array.
     */
    public final List<class_304> field_1839 = new ArrayList<>(List.of(field_1894, field_1903));
}
