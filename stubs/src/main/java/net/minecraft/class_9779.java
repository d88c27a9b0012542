// Stand-in for the game's frame timing, handed to HUD elements.
package net.minecraft;

public class class_9779 {
}
