// Stand-in for the game's text box: focused by a click on it, it takes typed characters and backspace.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

public class class_342 implements class_364, class_6379 {
    static final int BACKSPACE = 259;

    private final class_327 font;
    private final int width;
    private final int height;
    private int x;
    private int y;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = value -> true;
    private Consumer<String> responder = value -> { };
    private boolean focused;
    private int textColor = 0xFFE0E0E0;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1890(Predicate<String> filter) {
        this.filter = filter;
    }

    /**
     * A value that fails the filter is refused; a longer one than the maximum is cut to it.
     */
    public void method_1852(String value) {
        if (filter.test(value)) {
            this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
            responder.accept(this.value);
        }
    }

    public void method_1863(Consumer<String> responder) {
        this.responder = responder;
    }

    public String method_1882() {
        return value;
    }

    public boolean method_25370() {
        return focused;
    }

    public void method_48229(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void method_1868(int color) {
        this.textColor = color;
    }

    /**
     * Only the text and cursor are drawn; there is no border or background, unlike the game's box.
     */
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        class_2561 text = class_2561.method_43470(value);
        int textY = y + (height - font.field_2000) / 2;
        guiGraphics.method_27535(font, text, x + 4, textY, textColor);
        if (focused) {
            // Never blinks here, and always sits after the text.
            guiGraphics.method_27535(font, class_2561.method_43470("_"), x + 4 + font.method_27525(text), textY, textColor);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
        return focused;
    }

    @Override
    public boolean method_25400(char character, int modifiers) {
        if (focused && value.length() < maxLength) {
            // Always appends at the end: there is no cursor position or selection, unlike the
            // game's box, which inserts at the cursor.
            method_1852(value + character);
        }
        return focused;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (focused && keyCode == BACKSPACE && !value.isEmpty()) {
            method_1852(value.substring(0, value.length() - 1));
        }
        return focused;
    }
}
