/*
 * Mixin interface on class_350 that exposes its field_22739 list and its private method_73367;
 * KeyBindsListMixin casts to it, inserts into that list, then invokes method_73367.
 */
package mireno.autojumpresetmod.net.client.mixin;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_350.class)
public interface AbstractSelectionListAccessor<E> {
    @Accessor("field_22739")
    List<E> autoJumpReset$getMutableChildren();

    @Invoker("method_73367")
    void autoJumpReset$repositionEntries();
}
