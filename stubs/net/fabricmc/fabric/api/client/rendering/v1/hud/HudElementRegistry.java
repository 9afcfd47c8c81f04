// Stand-in for the Fabric API's HUD element registry: the launcher draws the elements in the order
// they were added, once a frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {

    private static final List<HudElement> ELEMENTS = new ArrayList<>();

    public interface HudElement {
        void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker tickCounter);
    }

    /**
     * The id is ignored here, whereas Fabric keys elements by it for replacing or removing.
     */
    public static void addLast(Identifier id, HudElement element) {
        ELEMENTS.add(element);
    }

    public static void drawAll(GuiGraphicsExtractor graphics, DeltaTracker tickCounter) {
        for (HudElement element : ELEMENTS) {
            element.extractRenderState(graphics, tickCounter);
        }
    }
}
