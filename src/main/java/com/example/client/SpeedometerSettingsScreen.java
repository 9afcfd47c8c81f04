/*
 * Lays out the speedometer's settings menu as five stacked buttons under a centred title. The Unit
 * and Speed Mode buttons cycle a setting held in SpeedometermodClient and then relabel themselves
 * from its text getter. Position and Color open their own screens with this one as parent, and
 * Done and Escape both reopen the screen that was open before. It reports itself as not a pause
 * screen.
 */
package com.example.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The screen that the open-menu key shows. It toggles the unit and the speed mode and leads to the
 * position and colour screens, which come back here.
 */
public class SpeedometerSettingsScreen extends Screen {

    /**
     * The screen to go back to; it can be null, and setScreen(null) then closes the menu.
     */
    private final Screen parent;

    public SpeedometerSettingsScreen(Screen parent) {
        super(Component.literal("Speedometer Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // Rows sit 24 pixels apart from 60 above the centre, with Done 4 pixels further down; on a
        // 240-high window that gives y 60, 84, 108, 132 and 160, with the title at 30.
        int startY = this.height / 2 - 60;

        // Each toggle relabels its own button, so the screen shows the new setting at once.
        this.addRenderableWidget(Button.builder(
                Component.literal("Unit: " + SpeedometermodClient.getUnitText()),
                button -> {
                    SpeedometermodClient.cycleUnit();
                    button.setMessage(Component.literal("Unit: " + SpeedometermodClient.getUnitText()));
                }
        ).bounds(centerX - 100, startY, 200, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.literal("Speed Mode: " + SpeedometermodClient.getSpeedModeText()),
                button -> {
                    SpeedometermodClient.cycleSpeedMode();
                    button.setMessage(Component.literal("Speed Mode: " + SpeedometermodClient.getSpeedModeText()));
                }
        ).bounds(centerX - 100, startY + 24, 200, 20).build());

        // Passing this screen as the parent makes their Back buttons return here.
        this.addRenderableWidget(Button.builder(
                Component.literal("Position..."),
                button -> this.minecraft.gui.setScreen(new SpeedometerPositionScreen(this))
        ).bounds(centerX - 100, startY + 48, 200, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.literal("Color..."),
                button -> this.minecraft.gui.setScreen(new SpeedometerColorScreen(this))
        ).bounds(centerX - 100, startY + 72, 200, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.literal("Done"),
                button -> this.minecraft.gui.setScreen(parent)
        ).bounds(centerX - 100, startY + 100, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // The widgets are drawn first, so the title goes on top of them.
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        String titleText = this.title.getString();
        int titleWidth = this.font.width(titleText);
        int titleX = (this.width - titleWidth) / 2;
        int titleY = this.height / 2 - 90;
        graphics.text(this.font, titleText, titleX, titleY, 0xFFFFFFFF, true);
    }

    @Override
    public void onClose() {
        // Overridden so Escape goes back to the parent rather than closing every screen.
        this.minecraft.gui.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
