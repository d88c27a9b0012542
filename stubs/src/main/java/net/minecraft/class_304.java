// Stand-in for the game's key mapping: a typed command clicks, holds or lets go of it by name.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    static final Map<String, class_304> ALL = new LinkedHashMap<>();

    private final String name;
    final class_11900 category;
    private boolean down;
    int clickCount;

    /**
     * The type and key code are ignored here; the game binds the mapping to that key.
     */
    public class_304(String name, class_3675.class_307 type, int keyCode, class_11900 category) {
        this.name = name;
        this.category = category;
        ALL.put(name, this);
    }

    public String method_1431() {
        return name;
    }

    public boolean method_1434() {
        return down;
    }

    public void method_23481(boolean down) {
        this.down = down;
    }

    public boolean method_1436() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public static void method_1424() {
        ALL.values().forEach(keyMapping -> keyMapping.method_23481(false));
    }

    public static class class_11900 {
        static final List<class_11900> CATEGORIES = new ArrayList<>();

        final class_2960 id;

        private class_11900(class_2960 id) {
            this.id = id;
        }

        public static class_11900 method_74698(class_2960 id) {
            class_11900 category = new class_11900(id);
            CATEGORIES.add(category);
            return category;
        }
    }
}
