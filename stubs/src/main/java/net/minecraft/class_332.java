// Stand-in for the game's GUI drawing: each string drawn is printed with its position and colour.
package net.minecraft;

public class class_332 {
    private final int width;

    class_332(int width) {
        this.width = width;
    }

    public int method_51421() {
        return width;
    }

    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        // Prints instead of drawing; the tests read these lines.
        System.out.printf("\"%s\" at %d,%d colour %08X%n", text, x, y, color);
    }
}
