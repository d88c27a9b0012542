/*
 * Mixin accessor that returns the private class_304 in field_2740 of class_459.class_462, so
 * KeyBindsListMixin can read each entry's key.
 */
package mireno.autojumpresetmod.net.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_304;
import net.minecraft.class_459;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_459.class_462.class)
public interface KeyEntryAccessor {
    @Accessor("field_2740")
    class_304 autoJumpReset$getKey();
}
