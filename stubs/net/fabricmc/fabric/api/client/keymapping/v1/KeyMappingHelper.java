// Stand-in for the Fabric API's key mapping helper: only the mappings registered here receive the
// key presses that the launcher sends.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {

    private static final List<KeyMapping> MAPPINGS = new ArrayList<>();

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        MAPPINGS.add(mapping);
        return mapping;
    }

    public static void press(int keyCode) {
        for (KeyMapping mapping : MAPPINGS) {
            mapping.press(keyCode);
        }
    }
}
