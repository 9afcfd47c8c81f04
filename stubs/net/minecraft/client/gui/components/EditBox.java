// Stand-in for the game's text field: it holds at most maxLength characters and tells its
// responder of every new value.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    /**
     * Set when the field gains focus: the whole text is selected, so the first typed character
     * replaces it.
     */
    private boolean allSelected;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setValue(String value) {
        this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
        if (this.responder != null) {
            this.responder.accept(this.value);
        }
    }

    @Override
    public void setFocused(boolean focused) {
        this.allSelected = focused;
    }

    /**
     * Every character is accepted here, whereas the game's field drops characters not allowed in
     * chat.
     */
    public void charTyped(char character) {
        String kept = this.allSelected ? "" : this.value;
        this.allSelected = false;
        if (kept.length() < this.maxLength) {
            this.setValue(kept + character);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        graphics.text(font, this.value, this.x + 4, this.y + 6, 0xFFE0E0E0, true);
    }
}
