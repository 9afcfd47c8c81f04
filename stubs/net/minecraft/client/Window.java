// Stand-in for the game window: only its size in scaled GUI pixels.
package net.minecraft.client;

public final class Window {

    private int guiScaledWidth = 400;
    private int guiScaledHeight = 240;

    public int getGuiScaledWidth() {
        return this.guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return this.guiScaledHeight;
    }

    public void setGuiScaledSize(int width, int height) {
        this.guiScaledWidth = width;
        this.guiScaledHeight = height;
    }
}
