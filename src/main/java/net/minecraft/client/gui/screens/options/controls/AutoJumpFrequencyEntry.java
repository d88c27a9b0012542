/*
 * A class_459 row that pairs a label, a class_342 text box and a unit label, and ties them to
 * AutoJumpResetConfig. The box starts at the saved frequency and filters input with
 * isAllowedInput. Each change goes to setJumpFrequencyMs, whose result picks the text colour.
 * Rendering places the box to the left of the unit text.
 */
package net.minecraft.client.gui.screens.options.controls;

import java.util.List;

import mireno.autojumpresetmod.net.client.AutoJumpResetConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_459;
import net.minecraft.class_6379;

@Environment(EnvType.CLIENT)
public class AutoJumpFrequencyEntry extends class_459.class_461 {
    private static final int INPUT_WIDTH = 60;
    private static final int INPUT_HEIGHT = 20;
    private static final int UNIT_PADDING = 4;
    /**
     * Packed as alpha, red, green and blue bytes, all 255, so opaque white.
     */
    private static final int TEXT_COLOR = 255 << 24 | 255 << 16 | 255 << 8 | 255;
    /**
     * Same layout: opaque, red 255, green and blue 85.
     */
    private static final int INVALID_TEXT_COLOR = 255 << 24 | 255 << 16 | 85 << 8 | 85;

    private final class_310 minecraft;
    private final class_342 frequencyBox;
    private final class_2561 label = class_2561.method_43471("option.auto-jumpreset-mod.jump_frequency");
    private final class_2561 unit = class_2561.method_43471("option.auto-jumpreset-mod.milliseconds");

    public AutoJumpFrequencyEntry(class_310 minecraft) {
        this.minecraft = minecraft;
        this.frequencyBox = new class_342(minecraft.field_1772, 0, 0, INPUT_WIDTH, INPUT_HEIGHT, class_2561.method_43471("option.auto-jumpreset-mod.jump_frequency"));
        this.frequencyBox.method_1880(4);
        this.frequencyBox.method_1890(AutoJumpResetConfig::isAllowedInput);
        this.frequencyBox.method_1852(Integer.toString(AutoJumpResetConfig.getJumpFrequencyMs()));
        // Registered after the starting text is set, so that value does not pass through
        // onFrequencyChanged.
        this.frequencyBox.method_1863(this::onFrequencyChanged);
    }

    @Override
    public void method_25343(class_332 guiGraphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
        // Restore the saved value once the box loses focus while empty
        if (!this.frequencyBox.method_25370() && this.frequencyBox.method_1882().isEmpty()) {
            this.frequencyBox.method_1852(Integer.toString(AutoJumpResetConfig.getJumpFrequencyMs()));
        }

        // Example: method_73389() of 300 and a unit measuring 20 give inputX = 300 - 60 - 20 - 4 =
        // 216, and the unit is then drawn at 216 + 60 + 4 = 280.
        int inputX = method_73389() - INPUT_WIDTH - this.minecraft.field_1772.method_27525(this.unit) - UNIT_PADDING;
        int inputY = method_73382() - 2;
        this.frequencyBox.method_48229(inputX, inputY);
        // Label and unit both use method_73385() minus half of field_2000, so they share one y.
        guiGraphics.method_27535(this.minecraft.field_1772, this.label, method_73380(), method_73385() - this.minecraft.field_1772.field_2000 / 2, TEXT_COLOR);
        this.frequencyBox.method_25394(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.method_27535(this.minecraft.field_1772, this.unit, inputX + INPUT_WIDTH + UNIT_PADDING, method_73385() - this.minecraft.field_1772.field_2000 / 2, TEXT_COLOR);
    }

    /**
     * Only the text box is a child; the label and unit are just drawn.
     */
    @Override
    public List<? extends class_364> method_25396() {
        return List.of(this.frequencyBox);
    }

    @Override
    public List<? extends class_6379> method_37025() {
        return List.of(this.frequencyBox);
    }

    void method_48269() {
    }

    private void onFrequencyChanged(String value) {
        boolean valid = AutoJumpResetConfig.setJumpFrequencyMs(value);
        // Accepted values use the fixed colour -2039584, and rejected ones use INVALID_TEXT_COLOR.
        this.frequencyBox.method_1868(valid ? -2039584 : INVALID_TEXT_COLOR);
    }
}
