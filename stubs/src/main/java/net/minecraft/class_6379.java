// Stand-in for the game's narratable element.
package net.minecraft;

public interface class_6379 {
}
