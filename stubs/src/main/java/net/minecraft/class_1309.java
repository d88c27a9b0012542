// Stand-in for the game's living entity.
package net.minecraft;

public class class_1309 extends class_1297 {
    public void method_48922(class_1282 damageSource) {
        System.out.println("the player takes damage");
    }
}
