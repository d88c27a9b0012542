// Stand-in for the game's screen.
package net.minecraft;

public abstract class class_437 implements class_364 {
    public abstract void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick);
}
