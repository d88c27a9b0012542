/*
 * After each class_459 constructor finishes, finds the class_462 entry whose key, read via
 * KeyEntryAccessor, has a method_1431 value equal to TOGGLE_AUTO_JUMP_TRANSLATION_KEY. It inserts
 * an AutoJumpFrequencyEntry right after that entry in the list reached through
 * AbstractSelectionListAccessor, then calls the reposition invoker.
 */
package mireno.autojumpresetmod.net.client.mixin;

import java.util.List;

import mireno.autojumpresetmod.net.client.AutoJumpresetModClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_350;
import net.minecraft.class_459;
import net.minecraft.class_6599;
import net.minecraft.client.gui.screens.options.controls.AutoJumpFrequencyEntry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_459.class)
public class KeyBindsListMixin {
    @Inject(
            method = "<init>",
            at = @At("TAIL")
    )
    private void addAutoJumpFrequencyEntry(class_6599 keyBindsScreen, class_310 minecraft, CallbackInfo info) {
        // At runtime this mixin is part of class_459, which then implements the accessor interface,
        // so the cast holds.
        @SuppressWarnings("unchecked")
        AbstractSelectionListAccessor<class_459.class_461> listAccessor = (AbstractSelectionListAccessor<class_459.class_461>) this;
        // This is the object held in field_22739, so the add below edits the list's own contents.
        List<class_459.class_461> entries = listAccessor.autoJumpReset$getMutableChildren();
        // Indexed loop because an entry is inserted mid-scan; the return right after the insert
        // stops iteration over the changed list.
        for (int index = 0; index < entries.size(); index++) {
            class_459.class_461 entry = entries.get(index);
            if (entry instanceof class_459.class_462 keyEntry
                    && AutoJumpresetModClient.TOGGLE_AUTO_JUMP_TRANSLATION_KEY.equals(((KeyEntryAccessor) keyEntry).autoJumpReset$getKey().method_1431())) {
                AutoJumpFrequencyEntry frequencyEntry = new AutoJumpFrequencyEntry(minecraft);
                frequencyEntry.method_73383(20);
                frequencyEntry.method_46421(((class_350<?>) (Object) this).method_25342());
                frequencyEntry.method_73381(((class_459) (Object) this).method_25322());
                // index + 1 puts it just after the match: a match at 5 lands the new entry at 6
                // and shifts later ones down by one.
                entries.add(index + 1, frequencyEntry);
                listAccessor.autoJumpReset$repositionEntries();
                // At most one entry is ever added.
                return;
            }
        }
    }
}
