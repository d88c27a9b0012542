// Stand-in for the game's selection list: rows laid out top to bottom, centred in the screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_350<E extends class_350.class_351> {
    private static final int TOP = 30;

    final List<E> field_22739 = new ArrayList<>();
    private final int width;

    protected class_350(int width) {
        this.width = width;
    }

    protected void method_25321(E entry) {
        entry.method_46421(method_25342());
        entry.method_73381(method_25322());
        entry.method_73383(20);
        field_22739.add(entry);
    }

    public int method_25322() {
        return 280;
    }

    public int method_25342() {
        return (width - method_25322()) / 2;
    }

    public void method_73367() {
        int y = TOP;
        for (E entry : field_22739) {
            entry.y = y;
            y += entry.height;
        }
    }

    /**
     * Draws every row with no scrolling or clipping, and hovered checks only mouseY; the game's
     * list scrolls, draws only rows in view and also checks mouseX.
     */
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (E entry : field_22739) {
            boolean hovered = mouseY >= entry.y && mouseY < entry.y + entry.height;
            entry.method_25343(guiGraphics, mouseX, mouseY, hovered, partialTick);
        }
    }

    public abstract static class class_351 {
        int x;
        int y;
        int width;
        int height;

        public void method_46421(int x) {
            this.x = x;
        }

        public void method_73383(int height) {
            this.height = height;
        }

        public void method_73381(int width) {
            this.width = width;
        }

        public int method_73380() {
            return x;
        }

        public int method_73382() {
            return y;
        }

        public int method_73385() {
            return y + height / 2;
        }

        public int method_73389() {
            return x + width;
        }

        public abstract void method_25343(class_332 guiGraphics, int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract List<? extends class_364> method_25396();

        public abstract List<? extends class_6379> method_37025();
    }
}
