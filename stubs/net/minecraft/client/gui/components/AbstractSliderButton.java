// Stand-in for the game's slider: value runs from 0 to 1, and moving it calls applyValue.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {

    protected double value;

    protected AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    public void moveTo(double position) {
        this.value = Math.max(0.0D, Math.min(1.0D, position));
        // Unlike the game's slider, this never calls updateMessage and applies even an unchanged
        // value.
        this.applyValue();
    }
}
