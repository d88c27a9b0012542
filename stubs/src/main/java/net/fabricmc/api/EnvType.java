// Stand-in for the mod loader's side of the game.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
