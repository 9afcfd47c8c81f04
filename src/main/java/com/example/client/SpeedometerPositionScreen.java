/*
 * Lets the player move the speed HUD with two sliders while a sample reading is drawn where the
 * HUD would appear. Slider ranges are computed once in init from the current preset and the sample
 * text's width. The preset and reset actions therefore reopen a fresh instance with the same
 * parent to recompute them. Each slider step writes its offset into SpeedometermodClient and saves
 * the config, and the preview reads those fields every frame.
 */
package com.example.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SpeedometerPositionScreen extends Screen {

    private final Screen parent;

    private Button presetButton;
    private Button resetButton;
    private Button backButton;

    public SpeedometerPositionScreen(Screen parent) {
        super(Component.literal("Speedometer Position"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int startY = this.height / 2 - 72;

        String preview = getPreviewText();
        int previewWidth = this.font.width(preview);

        // The bounds keep the sample text inside the screen: with width 400, a 70-pixel preview
        // and BOTTOM_CENTER, the base x is 165, so x offsets run from -165 to 165. Vertically, 9
        // pixels below the text's top stay on screen.
        int minOffsetX = -getBasePreviewX(previewWidth);
        int maxOffsetX = this.width - previewWidth - getBasePreviewX(previewWidth);
        int minOffsetY = -getBasePreviewY();
        int maxOffsetY = this.height - 9 - getBasePreviewY();

        this.addRenderableWidget(new IntSliderButton(
                centerX - 100, startY, 200, 20,
                "Left / Right",
                minOffsetX, maxOffsetX,
                clamp(SpeedometermodClient.hudOffsetX, minOffsetX, maxOffsetX)
        ) {
            @Override
            protected void onValueChanged(int value) {
                SpeedometermodClient.hudOffsetX = value;
                SpeedometerConfig.save();
            }
        });

        this.addRenderableWidget(new IntSliderButton(
                centerX - 100, startY + 24, 200, 20,
                "Up / Down",
                minOffsetY, maxOffsetY,
                clamp(SpeedometermodClient.hudOffsetY, minOffsetY, maxOffsetY)
        ) {
            @Override
            protected void onValueChanged(int value) {
                SpeedometermodClient.hudOffsetY = value;
                SpeedometerConfig.save();
            }
        });

        this.presetButton = Button.builder(
                Component.literal("Preset: " + SpeedometermodClient.getPositionText()),
                button -> {
                    SpeedometermodClient.cyclePresetPositionAndResetOffsets();
                    // Reopening rebuilds the sliders for the new base position and refreshes this
                    // button's label.
                    this.minecraft.gui.setScreen(new SpeedometerPositionScreen(parent));
                }
        ).bounds(centerX - 100, startY + 52, 200, 20).build();

        this.resetButton = Button.builder(
                Component.literal("Reset Offsets"),
                button -> {
                    SpeedometermodClient.resetOffsets();
                    // Rebuilding puts both sliders back at the zeroed offsets.
                    this.minecraft.gui.setScreen(new SpeedometerPositionScreen(parent));
                }
        ).bounds(centerX - 100, startY + 76, 200, 20).build();

        this.backButton = Button.builder(
                Component.literal("Back"),
                button -> this.minecraft.gui.setScreen(parent)
        ).bounds(centerX - 100, startY + 104, 200, 20).build();

        this.addRenderableWidget(presetButton);
        this.addRenderableWidget(resetButton);
        this.addRenderableWidget(backButton);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        String titleText = this.title.getString();
        int titleWidth = this.font.width(titleText);
        int titleX = (this.width - titleWidth) / 2;
        int titleY = this.height / 2 - 100;
        graphics.text(this.font, titleText, titleX, titleY, 0xFFFFFFFF, true);

        String preview = getPreviewText();
        int previewWidth = this.font.width(preview);
        int previewX = getBasePreviewX(previewWidth) + SpeedometermodClient.hudOffsetX;
        int previewY = getBasePreviewY() + SpeedometermodClient.hudOffsetY;
        graphics.text(this.font, preview, previewX, previewY, 0xFF55FFFF, true);
    }

    /**
     * The slider bounds and the preview use this fixed text's width, which can differ from the
     * width of the live reading.
     */
    private String getPreviewText() {
        return SpeedometermodClient.unitMode == SpeedometermodClient.UnitMode.KMH
                ? "[123.4 km/h]"
                : "[123.4 m/s]";
    }

    /**
     * These base positions repeat the HUD layout in SpeedometermodClient so the preview lands
     * where the HUD will; the two must change together.
     */
    private int getBasePreviewX(int textWidth) {
        return switch (SpeedometermodClient.hudPosition) {
            case TOP_CENTER, BOTTOM_CENTER -> (this.width - textWidth) / 2;
            case TOP_RIGHT -> this.width - textWidth - 8;
            case TOP_LEFT -> 8;
        };
    }

    private int getBasePreviewY() {
        return switch (SpeedometermodClient.hudPosition) {
            case TOP_CENTER -> 20;
            case BOTTOM_CENTER -> this.height - 60;
            case TOP_RIGHT, TOP_LEFT -> 8;
        };
    }

    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Maps an integer range onto the slider's 0 to 1 value and reports each change as an int
     * through onValueChanged.
     */
    private static abstract class IntSliderButton extends AbstractSliderButton {

        private final String label;
        private final int minValue;
        private final int maxValue;

        public IntSliderButton(
                int x,
                int y,
                int width,
                int height,
                String label,
                int minValue,
                int maxValue,
                int currentValue
        ) {
            super(x, y, width, height, Component.empty(), toSliderValue(currentValue, minValue, maxValue));
            this.label = label;
            this.minValue = minValue;
            this.maxValue = maxValue;
            // The message is set here, after label and bounds are assigned, because the superclass
            // was given an empty one.
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            this.setMessage(Component.literal(label + ": " + getIntValue()));
        }

        @Override
        protected void applyValue() {
            // Both subclasses save on every call, so dragging writes the config once per value
            // change.
            onValueChanged(getIntValue());
            updateMessage();
        }

        protected abstract void onValueChanged(int value);

        private int getIntValue() {
            // Rounds to the nearest int: with bounds -165 and 165, slider value 0.5 gives 0 and
            // 0.6515 gives 50.
            return (int) Math.round(minValue + this.value * (maxValue - minValue));
        }

        private static double toSliderValue(int currentValue, int minValue, int maxValue) {
            // Equal bounds leave no range to move over, and returning 0 avoids dividing by zero.
            if (maxValue == minValue) {
                return 0.0D;
            }

            // For example, 50 within -165 to 165 gives 215 / 330, about 0.6515.
            return (double) (currentValue - minValue) / (maxValue - minValue);
        }
    }
}
