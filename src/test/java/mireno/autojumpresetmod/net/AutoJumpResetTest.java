/*
 * Checks the mod end to end through the text the game prints. Every call to play starts a fresh
 * game process, so the only state that carries from one call to the next within a test is the
 * config file in that test's temporary folder. Commands go in all at once, followed by quit. The
 * assertions then search the whole merged output, and count tallies lines such as the jump line.
 * Calling writeConfig before play sets the delay that the next game reads at start; without it,
 * the first game writes the default of 50 ms.
 */
package mireno.autojumpresetmod.net;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import net.minecraft.class_310;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each test starts the stand-in game with the mod under the stand-in loader's agent, in a game folder of its own,
 * types commands into it and reads what it prints.
 */
class AutoJumpResetTest {
    /**
     * A press only adds a click to the key mapping of that name, and ticks run only during a wait,
     * so scripts wait 100 ms (two 50 ms ticks) before relying on the toggle.
     */
    private static final String TOGGLE = "press key.auto-jumpreset-mod.toggle_auto_jump";
    private static final String JUMP = "the player jumps";
    /**
     * The test expects this click to focus the delay box, whose text is drawn at 228,133, so that
     * typing and backspace go into it.
     */
    private static final String BOX = "click 250 135";
    /**
     * The HUD status line drawn when no hit is recent; counting it counts the HUD frames that were
     * drawn.
     */
    private static final String SAFE = "\"safe\" at 148,10 colour FF55FF55\n";

    @TempDir
    Path gameFolder;

    @Test
    void gameStartsWithTheModLoaded() throws Exception {
        String output = play("controls", "draw");
        assertTrue(output.contains("Auto Jump Reset Mod initialized."), output);
        // The toggle key is among the options' key mappings, and the key binds list mixin added a row.
        assertTrue(output.contains("\"Toggle auto jump reset\" at 20,116"), output);
        assertTrue(output.contains("\"Jump frequency\" at 20,136"), output);
    }

    @Test
    void configFileIsWrittenThenItsValueUsedOrFiftyWhenBad() throws Exception {
        play();
        assertTrue(Files.readString(config()).contains("jumpFrequencyMs=50"));
        for (String value : new String[] {"1000", "abc", "3001"}) {
            writeConfig(value);
            // Only 1000 is taken: "abc" is not a number and 3001 is above the 3000 limit, so both
            // give 50.
            String delay = value.equals("1000") ? value : "50";
            assertTrue(play("draw").contains("\"Jump reset delay: " + delay + " ms\""), value);
        }
    }

    @Test
    void toggleKeyFlipsAutoJumpAndTurningItOffDropsThePendingJump() throws Exception {
        writeConfig("1000");
        // No tick runs between the hit and the second press, so the jump is still pending when the
        // mod is turned off; 1500 ms covers the 1000 ms delay with room to spare.
        String output = play(TOGGLE, "wait 100", "hold key.forward", "hit 0 0.4 0.3", TOGGLE, "wait 1500");
        assertTrue(output.contains("action bar: Auto jump reset enabled\n"), output);
        assertTrue(output.contains("action bar: Auto jump reset disabled\n"), output);
        assertEquals(0, count(output, JUMP), output);
    }

    @Test
    void hitWithKnockbackWhileWalkingJumpsOnceAfterTheDelay() throws Exception {
        // With the default 50 ms delay, 1000 ms of ticks must give exactly one jump, not one per
        // tick.
        String output = play(TOGGLE, "wait 100", "hold key.forward", "hit 0 0.4 0.3", "wait 1000");
        assertEquals(1, count(output, JUMP), output);

        writeConfig("1000");
        output = play(TOGGLE, "wait 100", "hold key.forward", "hit 0 0.4 0.3", "wait 300", "draw", "wait 1200");
        // Output printed before the draw, 300 ms (6 ticks) after the hit, must hold no jump, while
        // the whole run, 1500 ms after the hit, holds exactly one.
        int drawn = output.indexOf("Jump reset delay: 1000 ms");
        assertEquals(0, count(output.substring(0, drawn), JUMP), output);
        assertEquals(1, count(output, JUMP), output);
    }

    @Test
    void noJumpWhileOffOrWithoutKnockbackOrForwardKey() throws Exception {
        // Three cases in one game: the mod still off; the mod on but a bare hit that sets no new
        // motion; and the mod on with knockback but the forward key released.
        String output = play("hold key.forward", "hit 0 0.4 0.3", "wait 300",
                TOGGLE, "wait 100", "hit", "wait 300",
                "release key.forward", "hit 0 0.4 0.3", "wait 300");
        assertEquals(0, count(output, JUMP), output);
    }

    @Test
    void hudShowsHurtRightAfterAHitElseSafeWithTheDelay() throws Exception {
        String output = play("draw", "hit", "draw", "wait 200", "draw", "controls", "draw", "close", "leave", "draw");
        // The first draw, before the hit, and the draw after the 200 ms wait are the two SAFE
        // lines counted below.
        assertTrue(output.contains("the player takes damage\n\"hurt\" at 148,10 colour FFFF5555\n"
                + "\"Jump reset delay: 50 ms\" at 91,22 colour FF55FF55\n" + SAFE), output);
        // Nothing is drawn while the key binds screen is open, nor outside a world.
        assertEquals(2, count(output, SAFE), output);
    }

    @Test
    void keyBindsScreenHasTheDelayRowBelowTheToggleKeyAndSavesTypedValues() throws Exception {
        // Two backspaces clear the shown 50, then 120 is typed, and closing the screen must leave
        // it both in the HUD and in the file.
        String output = play("controls", "draw", BOX, "backspace", "backspace", "draw", "type 120", "close", "draw");
        assertTrue(output.contains("\"Toggle auto jump reset\" at 20,116 colour FFFFFFFF\n\"Jump frequency\" at 20,136 colour FFFFFFFF\n"
                + "\"50\" at 228,133 colour FFE0E0E0\n\"ms\" at 288,136 colour FFFFFFFF\n"), output);
        // An emptied box is drawn in FFFF5555, with its cursor at the text start because an empty
        // string is 0 wide.
        assertTrue(output.contains("\"\" at 228,133 colour FFFF5555\n\"_\" at 228,133"), output);
        assertTrue(output.contains("\"Jump reset delay: 120 ms\""), output);
        assertTrue(Files.readString(config()).contains("jumpFrequencyMs=120"));
    }

    @Test
    void delayBoxRefusesLettersAndValuesOver3000AndShowsTheSavedValueOnceLeftEmpty() throws Exception {
        // Typing 4x000: 4 is taken, x is refused, 0 and 0 give 400, and the last 0 would make
        // 4000, so it is refused. The three backspaces go to 40, 4, then empty, and clicking at
        // 0,0 unfocuses the box.
        String output = play("controls", "draw", BOX, "backspace", "backspace", "type 4x000", "draw",
                "backspace", "backspace", "backspace", "click 0 0", "draw");
        assertTrue(output.contains("\"400\" at 228,133 colour FFE0E0E0\n"), output);
        // After the box is left empty, it must show 4, the last value it held. Because the box is
        // unfocused, no cursor line comes before ms.
        assertTrue(output.contains("\"4\" at 228,133 colour FFE0E0E0\n\"ms\""), output);
    }

    private String play(String... commands) throws Exception {
        String agent = Path.of(class_310.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
        // The child uses the test's own java and class path, and the temporary folder is its
        // working directory, which the loader stubs treat as the game folder for mods and config.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-javaagent:" + agent, "-cp", System.getProperty("java.class.path"), "net.minecraft.class_310")
                .directory(gameFolder.toFile())
                .redirectErrorStream(true)
                .start();
        try (OutputStream input = game.getOutputStream()) {
            // Closing the stream after quit gives the game end of input, so its read loop ends
            // even if it skips quit.
            input.write((String.join("\n", commands) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        }
        String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A non-zero exit fails the test with the whole output as the message, for example after
        // the loader's halt(1) when a mixin cannot be applied.
        assertEquals(0, game.waitFor(), output);
        return output;
    }

    private Path config() {
        return gameFolder.resolve("config/auto-jumpreset-mod.properties");
    }

    private void writeConfig(String jumpFrequencyMs) throws Exception {
        Files.createDirectories(config().getParent());
        Files.writeString(config(), "jumpFrequencyMs=" + jumpFrequencyMs);
    }

    private static int count(String output, String text) {
        // A limit of -1 keeps trailing empty strings, so a match at the very end still counts:
        // "aXbX" split on "X" gives a, b and "", which is 3 - 1 = 2.
        return output.split(Pattern.quote(text), -1).length - 1;
    }
}
