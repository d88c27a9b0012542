// Stand-in for the game's local player: it jumps when the jump key is down at its tick while on the ground.
package net.minecraft;

public class class_746 extends class_1309 {
    private static final int JUMP_TICKS = 10;

    private int airTicks;

    public void method_7353(class_2561 message, boolean overlay) {
        // Prints to standard output; the game shows it in chat or the action bar.
        System.out.println((overlay ? "action bar: " : "chat: ") + message);
    }

    /**
     * The player's tick: a jump keeps it off the ground for half a second, and on the ground friction stops it.
     */
    void method_5773() {
        if (airTicks > 0 && --airTicks == 0) {
            onGround = true;
        }
        if (onGround && class_310.method_1551().field_1690.field_1903.method_1434()) {
            System.out.println("the player jumps");
            onGround = false;
            airTicks = JUMP_TICKS;
        }
        if (onGround) {
            motion = new class_243(0, 0, 0);
        }
    }
}
