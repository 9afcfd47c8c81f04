// Stand-in for the game's widget: a label at a place, drawn as that label.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    protected final int x;
    protected final int y;
    private Component message;

    protected AbstractWidget(int x, int y, Component message) {
        this.x = x;
        this.y = y;
        this.message = message;
    }

    public Component getMessage() {
        return this.message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    /**
     * Focus is ignored here, unlike the game's widget.
     */
    public void setFocused(boolean focused) {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        graphics.text(font, this.message.getString(), this.x + 4, this.y + 6, 0xFFFFFFFF, true);
    }
}
