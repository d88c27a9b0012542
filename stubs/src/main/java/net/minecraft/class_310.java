// Stand-in for the game client, and the stand-in game itself: its main starts the loader's mods, joins a world
// and runs the client at 20 ticks a second for as long as typed commands on standard input ask it to.
package net.minecraft;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.impl.StandInLoader;

public class class_310 {
    static final int WIDTH = 320;
    private static final int TICK_MS = 50;
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int mouseX;
    private int mouseY;

    public static class_310 method_1551() {
        return instance;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public static void main(String[] args) throws Exception {
        instance = new class_310();
        StandInLoader.callEntrypoints();
        instance.field_1687 = new class_638();
        instance.field_1724 = new class_746();
        System.out.println("joined a world; commands: press|hold|release <key name>, hit [<x> <y> <z>], wait <ms>, draw,"
                + " controls, click <x> <y>, type <text>, backspace, close, leave, quit");
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                instance.command(line.trim().split("\\s+"));
            } catch (RuntimeException exception) {
                System.out.println("cannot do that now: " + line + " (" + exception + ")");
            }
        }
    }

    private void command(String[] words) throws InterruptedException {
        switch (words[0]) {
            case "press" -> class_304.ALL.get(words[1]).clickCount++;
            case "hold", "release" -> class_304.ALL.get(words[1]).method_23481(words[0].equals("hold"));
            case "hit" -> {
                field_1724.method_48922(new class_1282());
                if (words.length == 4) {
                    field_1724.method_5750(new class_243(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
                }
            }
            case "wait" -> {
                // Runs one tick for each started 50 ms, sleeping before each one: wait 120 gives
                // three ticks (at 0, 50 and 100), and wait 0 gives none.
                for (long ms = 0; ms < Long.parseLong(words[1]); ms += TICK_MS) {
                    Thread.sleep(TICK_MS);
                    tick();
                }
            }
            case "draw" -> {
                class_332 guiGraphics = new class_332(WIDTH);
                // The HUD elements draw on every draw command here, with or without a world or an
                // open screen, so any such check is the element's own.
                HudElementRegistry.render(guiGraphics, new class_9779());
                if (field_1755 != null) {
                    field_1755.method_25394(guiGraphics, mouseX, mouseY, 0);
                }
            }
            case "controls" -> field_1755 = new class_6599(this);
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                field_1755.method_25402(mouseX, mouseY, 0);
            }
            case "type" -> words[1].chars().forEach(character -> field_1755.method_25400((char) character, 0));
            case "backspace" -> field_1755.method_25404(class_342.BACKSPACE, 0, 0);
            // Drops the screen without the removed() call that the game's setScreen makes on the
            // screen it replaces.
            case "close" -> field_1755 = null;
            case "leave" -> {
                field_1724 = null;
                field_1687 = null;
            }
            default -> System.out.println("unknown command: " + words[0]);
        }
    }

    /**
     * One client tick: the tasks queued since the last one, the start-of-tick event, the player's tick, the end-of-tick event.
     */
    private void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        if (field_1724 != null) {
            field_1724.method_5773();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
