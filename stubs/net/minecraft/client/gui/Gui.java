// Stand-in for the game client's GUI: it holds the open screen, initialised at the window's scaled
// size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class Gui {

    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Opens the screen, or closes the open one when it is null.
     */
    public void setScreen(Screen screen) {
        // The replaced screen gets no removed call here, unlike the game client.
        this.screen = screen;
        if (screen != null) {
            screen.init(
                    this.minecraft,
                    this.minecraft.getWindow().getGuiScaledWidth(),
                    this.minecraft.getWindow().getGuiScaledHeight()
            );
        }
    }

    public Screen getScreen() {
        return this.screen;
    }
}
