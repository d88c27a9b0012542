/*
 * Presses jump after a hit on the local player, but only when a toggle key has enabled this. The
 * public onLocalPlayerDamage hook queues a PendingAutoJump and schedules a check on a daemon timer
 * thread, which hands the check to client.execute. The jump fires only if onLocalPlayerMotion
 * matched motion to that hit within 100 ms and field_1894 is held. The press is released at the
 * end of a later tick. The tick handlers poll the toggle, and a HUD element shows a hurt or safe
 * status and the configured delay.
 */
package mireno.autojumpresetmod.net.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mireno.autojumpresetmod.net.AutoJumpresetMod;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_746;
import net.minecraft.class_9779;

@Environment(EnvType.CLIENT)
public class AutoJumpresetModClient implements ClientModInitializer {
    public static final String TOGGLE_AUTO_JUMP_TRANSLATION_KEY =
            "key.%s.toggle_auto_jump".formatted(AutoJumpresetMod.MOD_ID);

    /**
     * How long after a hit the HUD shows the hurt status.
     */
    private static final long HURT_STATUS_DURATION_NANOS = TimeUnit.MILLISECONDS.toNanos(50);
    /**
     * Maximum gap between a hit and a motion change, in either order, for the two to count as the
     * same hit.
     */
    private static final long KB_DAMAGE_MATCH_WINDOW_NANOS = TimeUnit.MILLISECONDS.toNanos(100);
    /**
     * The first attempt is scheduled this far before the target, leaving time for the hand-off to
     * client.execute. With the 50 ms default, the timer fires at about 40 ms.
     */
    private static final long INPUT_DISPATCH_LEAD_NANOS = TimeUnit.MILLISECONDS.toNanos(10);
    private static final long NO_SCHEDULED_JUMP = -1L;

    private static final int SAFE_STATUS_COLOR = 0xFF55FF55;
    private static final int HURT_STATUS_COLOR = 0xFFFF5555;

    /**
     * Hits still awaiting their jump, in arrival order. Knockback matching searches it from the
     * newest.
     */
    private static final List<PendingAutoJump> PENDING_AUTO_JUMPS = new ArrayList<>();
    /**
     * The single daemon thread only measures delays and posts each attempt to client.execute.
     * Being a daemon, it does not keep the JVM alive.
     */
    private static final ScheduledExecutorService JUMP_TIMER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, AutoJumpresetMod.MOD_ID + "-jump-timer");
        thread.setDaemon(true);
        return thread;
    });
    private static final class_304.class_11900 AUTO_JUMP_RESET_CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655(AutoJumpresetMod.MOD_ID, "controls")
    );
    /**
     * Registered during class initialization, so it exists before any tick handler polls it.
     */
    private static final class_304 TOGGLE_AUTO_JUMP = KeyBindingHelper.registerKeyBinding(new class_304(
            TOGGLE_AUTO_JUMP_TRANSLATION_KEY,
            class_3675.class_307.field_1668,
            -1,
            AUTO_JUMP_RESET_CATEGORY
    ));

    private static boolean autoJumpEnabled = false;
    /**
     * Marks that the jump press came from pressJumpKey, so the release paths never clear a press
     * the mod did not make.
     */
    private static boolean jumpPressedByMod = false;
    private static long clientTickCounter = 0L;
    /**
     * Tick count at the mod's press, or NO_SCHEDULED_JUMP when none is held.
     */
    private static long jumpPressedAtTick = NO_SCHEDULED_JUMP;
    private static long hurtStatusUntilNanos = 0L;
    /**
     * 0 means no knockback is waiting. Otherwise it holds the System.nanoTime of motion that
     * matched no pending hit.
     */
    private static long unmatchedKbAtNanos = 0L;
    // Bumped whenever pending jumps are discarded, so already scheduled attempts become stale.
    private static volatile long pendingAutoJumpGeneration = 0L;

    @Override
    public void onInitializeClient() {
        // Loads the config at startup, so the file is read or created before the first hit.
        AutoJumpResetConfig.load();

        ClientTickEvents.START_CLIENT_TICK.register(AutoJumpresetModClient::onStartClientTick);
        ClientTickEvents.END_CLIENT_TICK.register(AutoJumpresetModClient::onEndClientTick);
        HudElementRegistry.addLast(
                class_2960.method_60655(AutoJumpresetMod.MOD_ID, "hurt_status"),
                AutoJumpresetModClient::renderHurtStatus
        );
    }

    private static void onStartClientTick(class_310 client) {
        // Incremented only here. A press made at count N is therefore released at the end of tick
        // N+1 at the earliest.
        clientTickCounter++;
        handleToggleClicks(client);

        // Without field_1724 or field_1687, every queued jump is dropped and any mod-held press is
        // released.
        if (client.field_1724 == null || client.field_1687 == null) {
            clearPendingAutoJump();
            forceReleaseJumpKey(client);
        }
    }

    private static void onEndClientTick(class_310 client) {
        handleToggleClicks(client);
        releaseJumpKeyAfterObservedTick(client);
    }

    private static void handleToggleClicks(class_310 client) {
        // Flips once per true result of method_1436, so two results in one poll leave the state
        // unchanged.
        while (TOGGLE_AUTO_JUMP.method_1436()) {
            autoJumpEnabled = !autoJumpEnabled;

            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43471(statusTranslationKey()), true);
            }

            // Turning off drops queued jumps and releases a mod-held press at once.
            if (!autoJumpEnabled) {
                clearPendingAutoJump();
                forceReleaseJumpKey(client);
            }
        }
    }

    /**
     * The hurt time is recorded before any gate, so the HUD status changes even when auto jump is
     * off.
     */
    public static void onLocalPlayerDamage() {
        long nowNanos = System.nanoTime();
        hurtStatusUntilNanos = nowNanos + HURT_STATUS_DURATION_NANOS;

        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        if (!autoJumpEnabled || player == null
                || client.field_1687 == null
                || client.field_1755 != null
                || !player.method_24828()) {
            return;
        }

        // Knockback that arrived shortly before the damage belongs to this hit.
        boolean kbConfirmed = unmatchedKbAtNanos != 0L
                && nowNanos - unmatchedKbAtNanos <= KB_DAMAGE_MATCH_WINDOW_NANOS;
        // Consumes the stored knockback so it can confirm only this one hit.
        if (kbConfirmed) {
            unmatchedKbAtNanos = 0L;
        }

        // Target is the hurt time plus the configured delay, 50 ms by default.
        long targetAtNanos = nowNanos + TimeUnit.MILLISECONDS.toNanos(AutoJumpResetConfig.getJumpFrequencyMs());
        // Captures the current generation so a later clearPendingAutoJump makes this attempt
        // stale.
        PendingAutoJump pendingJump = new PendingAutoJump(
                pendingAutoJumpGeneration,
                nowNanos,
                targetAtNanos,
                kbConfirmed
        );
        PENDING_AUTO_JUMPS.add(pendingJump);

        // Clamped at zero, because delays under 10 ms make the lead negative. For example, 5 ms
        // gives -5 ms, and the attempt is scheduled at once.
        long firstAttemptDelayNanos = Math.max(
                0L,
                targetAtNanos - nowNanos - INPUT_DISPATCH_LEAD_NANOS
        );
        scheduleJumpAttempt(client, player, pendingJump, firstAttemptDelayNanos);
    }

    private static void scheduleJumpAttempt(
            class_310 client,
            class_746 player,
            PendingAutoJump pendingJump,
            long delayNanos
    ) {
        // The timer thread only posts to client.execute; the check itself runs there.
        JUMP_TIMER.schedule(
                () -> client.execute(() -> pressDamageTimedJumpIfValid(client, player, pendingJump)),
                delayNanos,
                TimeUnit.NANOSECONDS
        );
    }

    public static void onLocalPlayerMotion(class_746 player, class_243 newMotion) {
        class_310 client = class_310.method_1551();
        if (!autoJumpEnabled || player != client.field_1724 || client.field_1687 == null || client.field_1755 != null) {
            return;
        }

        // Returns early when method_1025 of newMotion against method_18798 is below 1.0E-7, so
        // near-identical updates never count as knockback.
        if (newMotion.method_1025(player.method_18798()) < 1.0E-7) {
            return;
        }

        // Attach the knockback to the latest recent unconfirmed hit, or remember it for a hit still to come.
        long nowNanos = System.nanoTime();
        // Searches newest first and confirms only one hit per motion event. For hits at 0 and 30
        // ms with motion at 80 ms, the second hit is confirmed and the first stays unconfirmed.
        for (int index = PENDING_AUTO_JUMPS.size() - 1; index >= 0; index--) {
            PendingAutoJump pendingJump = PENDING_AUTO_JUMPS.get(index);
            if (!pendingJump.kbConfirmed && nowNanos - pendingJump.hurtAtNanos <= KB_DAMAGE_MATCH_WINDOW_NANOS) {
                pendingJump.kbConfirmed = true;
                return;
            }
        }

        // With no recent unconfirmed hit, the time is stored so a hit within the next 100 ms
        // starts out confirmed.
        unmatchedKbAtNanos = nowNanos;
    }

    private static void pressDamageTimedJumpIfValid(
            class_310 client,
            class_746 player,
            PendingAutoJump pendingJump
    ) {
        // A stale generation, toggle-off, different field_1724 or non-null field_1755 each drops
        // the jump.
        if (pendingJump.generation != pendingAutoJumpGeneration
                || !autoJumpEnabled
                || player != client.field_1724
                || client.field_1687 == null
                || client.field_1755 != null) {
            PENDING_AUTO_JUMPS.remove(pendingJump);
            return;
        }

        long nowNanos = System.nanoTime();
        // An unconfirmed jump that fires early is rescheduled for the exact target so late
        // knockback can still confirm it. One still unconfirmed at the target is dropped. With a 0
        // ms delay, only hits confirmed at damage time can jump.
        if (!pendingJump.kbConfirmed) {
            if (nowNanos < pendingJump.targetAtNanos) {
                scheduleJumpAttempt(client, player, pendingJump, pendingJump.targetAtNanos - nowNanos);
            } else {
                PENDING_AUTO_JUMPS.remove(pendingJump);
            }
            return;
        }

        // Removed before the forward-key check, so a confirmed jump is used up whether or not it
        // fires.
        PENDING_AUTO_JUMPS.remove(pendingJump);
        // Only jump while the forward key is held.
        if (!client.field_1690.field_1894.method_1434()) {
            return;
        }

        pressJumpKey(client);
    }

    private static void renderHurtStatus(class_332 guiGraphics, class_9779 deltaTracker) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null || client.field_1755 != null) {
            return;
        }

        boolean recentlyHurt = System.nanoTime() < hurtStatusUntilNanos;
        String statusKey = recentlyHurt
                ? "message.%s.hurt_status.hurt".formatted(AutoJumpresetMod.MOD_ID)
                : "message.%s.hurt_status.safe".formatted(AutoJumpresetMod.MOD_ID);
        int color = recentlyHurt ? HURT_STATUS_COLOR : SAFE_STATUS_COLOR;

        class_2561 text = class_2561.method_43471(statusKey);
        // x is (method_51421() minus method_27525(text)) / 2. For example, 320 and 60 give 130.
        int x = (guiGraphics.method_51421() - client.field_1772.method_27525(text)) / 2;
        guiGraphics.method_27535(client.field_1772, text, x, 10, color);

        class_2561 delayText = class_2561.method_43469(
                "message.%s.jump_reset_delay".formatted(AutoJumpresetMod.MOD_ID),
                AutoJumpResetConfig.getJumpFrequencyMs()
        );
        // The delay line always uses the safe color and reads the config each frame; after the
        // first load this is a field read.
        int delayX = (guiGraphics.method_51421() - client.field_1772.method_27525(delayText)) / 2;
        guiGraphics.method_27535(client.field_1772, delayText, delayX, 22, SAFE_STATUS_COLOR);
    }

    private static void pressJumpKey(class_310 client) {
        client.field_1690.field_1903.method_23481(true);
        jumpPressedByMod = true;
        // The tick stamp makes releaseJumpKeyAfterObservedTick wait for a later tick.
        jumpPressedAtTick = clientTickCounter;
    }

    private static void releaseJumpKeyAfterObservedTick(class_310 client) {
        // Releases only once the counter has moved past the press tick, at the end of the next
        // tick at the soonest.
        if (jumpPressedByMod && clientTickCounter > jumpPressedAtTick) {
            forceReleaseJumpKey(client);
        }
    }

    private static void forceReleaseJumpKey(class_310 client) {
        // Does nothing unless the mod made the press.
        if (!jumpPressedByMod) {
            return;
        }

        client.field_1690.field_1903.method_23481(false);
        jumpPressedByMod = false;
        jumpPressedAtTick = NO_SCHEDULED_JUMP;

        // method_1424 runs only while field_1755 is null, the same condition every jump path
        // requires.
        if (client.field_1755 == null) {
            class_304.method_1424();
        }
    }

    private static void clearPendingAutoJump() {
        pendingAutoJumpGeneration++;
        PENDING_AUTO_JUMPS.clear();
        // Also forgets stored knockback so it cannot confirm a hit after the reset.
        unmatchedKbAtNanos = 0L;
    }

    private static String statusTranslationKey() {
        return "message.%s.auto_jump.%s".formatted(
                AutoJumpresetMod.MOD_ID,
                autoJumpEnabled ? "enabled" : "disabled"
        );
    }

    /**
     * One hit awaiting its jump. Generation and times are fixed at creation, while kbConfirmed can
     * later be set by onLocalPlayerMotion.
     */
    @Environment(EnvType.CLIENT)
    private static final class PendingAutoJump {
        private final long generation;
        private final long hurtAtNanos;
        private final long targetAtNanos;
        private boolean kbConfirmed;

        private PendingAutoJump(long generation, long hurtAtNanos, long targetAtNanos, boolean kbConfirmed) {
            this.generation = generation;
            this.hurtAtNanos = hurtAtNanos;
            this.targetAtNanos = targetAtNanos;
            this.kbConfirmed = kbConfirmed;
        }
    }
}
