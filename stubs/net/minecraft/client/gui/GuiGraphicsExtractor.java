// Stand-in for the game's drawing context: it prints each draw call as one line instead of drawing.
package net.minecraft.client.gui;

import java.io.PrintStream;

public final class GuiGraphicsExtractor {

    private final PrintStream out;

    public GuiGraphicsExtractor(PrintStream out) {
        this.out = out;
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        this.out.printf("text %d %d #%08X%s %s%n", x, y, color, shadow ? " shadow" : "", text);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        this.out.printf("fill %d %d %d %d #%08X%n", x1, y1, x2, y2, color);
    }
}
