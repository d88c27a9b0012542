// Stand-in for the game's key binds list: a heading for each key category, then a row for each of its key mappings.
package net.minecraft;

import java.util.List;

public class class_459 extends class_350<class_459.class_461> {
    public class_459(class_6599 screen, class_310 client) {
        super(class_310.WIDTH);
        for (class_304.class_11900 category : class_304.class_11900.CATEGORIES) {
            method_25321(new class_460("key.category." + category.id.namespace + "." + category.id.path));
            for (class_304 keyMapping : client.field_1690.field_1839) {
                if (keyMapping.category == category) {
                    method_25321(new class_462(keyMapping));
                }
            }
        }
        method_73367();
    }

    public abstract static class class_461 extends class_350.class_351 {
    }

    /**
     * A row that shows one translated name and takes no input.
     */
    public static class class_460 extends class_461 {
        private final String name;

        class_460(String name) {
            this.name = name;
        }

        @Override
        public void method_25343(class_332 guiGraphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            class_327 font = class_310.method_1551().field_1772;
            guiGraphics.method_27535(font, class_2561.method_43471(name), method_73380(), method_73385() - font.field_2000 / 2, -1);
        }

        @Override
        public List<? extends class_364> method_25396() {
            return List.of();
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return List.of();
        }
    }

    public static class class_462 extends class_460 {
        private final class_304 field_2740;

        /**
         * Key rows have no edit or reset buttons, so they list no input listeners, unlike the
         * game, where each key row holds both buttons.
         */
        class_462(class_304 keyMapping) {
            super(keyMapping.method_1431());
            this.field_2740 = keyMapping;
        }
    }
}
