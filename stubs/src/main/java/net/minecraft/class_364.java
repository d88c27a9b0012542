// Stand-in for the game's input listener: the open screen hands clicks, typed characters and keys on to it.
package net.minecraft;

public interface class_364 {
    /**
     * Abstract here; in the game these methods have defaults that return false.
     */
    boolean method_25402(double mouseX, double mouseY, int button);

    boolean method_25400(char character, int modifiers);

    boolean method_25404(int keyCode, int scanCode, int modifiers);
}
