/*
 * Hooks the start of class_1309.method_48922 and calls AutoJumpresetModClient.onLocalPlayerDamage
 * when the instance is class_310.method_1551().field_1724; the damage source is ignored and the
 * original method still runs.
 */
package mireno.autojumpresetmod.net.client.mixin;

import mireno.autojumpresetmod.net.client.AutoJumpresetModClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public class LivingEntityDamageMixin {
    @Inject(
            method = "method_48922",
            at = @At("HEAD")
    )
    private void autoJumpReset$onHandleDamageEvent(class_1282 damageSource, CallbackInfo info) {
        // Reference comparison, so damage handled for any other living entity is skipped.
        if ((Object) this == class_310.method_1551().field_1724) {
            AutoJumpresetModClient.onLocalPlayerDamage();
        }
    }
}
