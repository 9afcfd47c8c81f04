// Stand-in for the game client's input constants: only the key type that the mod names.
package com.mojang.blaze3d.platform;

public final class InputConstants {

    public enum Type {
        KEYBOARD
    }
}
