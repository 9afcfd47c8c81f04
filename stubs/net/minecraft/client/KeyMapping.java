// Stand-in for the game client's key mapping: it counts the presses of its key until the mod
// consumes them.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;

public class KeyMapping {

    private final int keyCode;
    private int clickCount;

    /**
     * Name, type and category are dropped here; the game keeps them for its controls.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.keyCode = keyCode;
    }

    public void press(int keyCode) {
        if (keyCode == this.keyCode) {
            this.clickCount++;
        }
    }

    public boolean consumeClick() {
        if (this.clickCount == 0) {
            return false;
        }
        this.clickCount--;
        return true;
    }

    public record Category(Identifier id) {

        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
