// Stand-in for the game's key binds screen: it draws its list and hands input on to every input listener in its rows.
package net.minecraft;

import java.util.function.Predicate;

public class class_6599 extends class_437 {
    private final class_459 list;

    public class_6599(class_310 client) {
        this.list = new class_459(this, client);
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        list.method_25394(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return toEveryListener(listener -> listener.method_25402(mouseX, mouseY, button));
    }

    @Override
    public boolean method_25400(char character, int modifiers) {
        return toEveryListener(listener -> listener.method_25400(character, modifiers));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return toEveryListener(listener -> listener.method_25404(keyCode, scanCode, modifiers));
    }

    /**
     * Every listener gets the input, so a click outside a text box takes the focus from it.
     */
    private boolean toEveryListener(Predicate<class_364> action) {
        // Every listener gets all input; the game stops a click at the first element handling it
        // and sends keys to the focused one.
        boolean handled = false;
        for (class_459.class_461 entry : list.field_22739) {
            for (class_364 listener : entry.method_25396()) {
                handled |= action.test(listener);
            }
        }
        return handled;
    }
}
