// Stand-in for the game's entity.
package net.minecraft;

public class class_1297 {
    class_243 motion = new class_243(0, 0, 0);
    /**
     * Never changes here, unlike the game's.
     */
    boolean onGround = true;

    public void method_5750(class_243 motion) {
        this.motion = motion;
    }

    public class_243 method_18798() {
        return motion;
    }

    public boolean method_24828() {
        return onGround;
    }
}
