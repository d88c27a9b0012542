/*
 * Hooks the start of class_1297.method_5750 so that, when it runs on the field_1724 instance of
 * class_310.method_1551(), the incoming class_243 movement reaches
 * AutoJumpresetModClient.onLocalPlayerMotion before the original body runs.
 */
package mireno.autojumpresetmod.net.client.mixin;

import mireno.autojumpresetmod.net.client.AutoJumpresetModClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public class EntityLerpMotionMixin {
    @Inject(
            method = "method_5750",
            at = @At("HEAD")
    )
    private void autoJumpReset$onLerpMotion(class_243 movement, CallbackInfo info) {
        // Reference check; any other entity skips the call, so the class_746 cast applies only to
        // that one object.
        if ((Object) this == class_310.method_1551().field_1724) {
            AutoJumpresetModClient.onLocalPlayerMotion((class_746) (Object) this, movement);
        }
    }
}
