/*
 * Lets the player edit the HUD text colour as six hex digits while a small swatch shows the
 * current colour. Typing updates SpeedometermodClient.hudColor, which also saves the config, as
 * soon as the box holds a full six-digit value. Reset restores white and rewrites the box. The
 * swatch is redrawn every frame from the shared hudColor field, so it follows each change with no
 * extra wiring.
 */
package com.example.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class SpeedometerColorScreen extends Screen {

    private final Screen parent;

    private EditBox hexInput;
    private Button resetButton;
    private Button backButton;

    public SpeedometerColorScreen(Screen parent) {
        super(Component.literal("Speedometer Color"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        int startY = this.height / 2 - 40;

        this.hexInput = new EditBox(
                this.font,
                centerX - 30,
                startY,
                95,
                20,
                Component.literal("Hex Color")
        );
        // Six characters match the six digits getColorHexText produces from the colour's low 24
        // bits.
        hexInput.setMaxLength(6);
        hexInput.setValue(SpeedometermodClient.getColorHexText());
        hexInput.setResponder(value -> {
            // Input is uppercased and stripped to hex digits, so "ab12cz" becomes "AB12C"; when
            // that differs from what was typed, the box is rewritten and this call stops without
            // applying a colour.
            String cleaned = value.toUpperCase().replaceAll("[^0-9A-F]", "");
            if (!cleaned.equals(value)) {
                hexInput.setValue(cleaned);
                return;
            }

            // Shorter values stay in the box but are ignored, so a half-typed colour never reaches
            // the HUD.
            if (cleaned.length() == 6) {
                SpeedometermodClient.setHudColorFromHex(cleaned);
            }
        });

        this.resetButton = Button.builder(Component.literal("Reset"), button -> {
                    SpeedometermodClient.resetHudColor();
                    // Writes the reset colour back so the box and the swatch agree.
                    hexInput.setValue(SpeedometermodClient.getColorHexText());
                })
                .bounds(centerX - 100, startY + 34, 200, 20)
                .build();

        this.backButton = Button.builder(Component.literal("Back"), button -> this.minecraft.gui.setScreen(parent))
                .bounds(centerX - 100, startY + 58, 200, 20)
                .build();

        this.addRenderableWidget(hexInput);
        this.addRenderableWidget(resetButton);
        this.addRenderableWidget(backButton);
        this.setInitialFocus(hexInput);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);

        String titleText = this.title.getString();
        int titleWidth = this.font.width(titleText);
        int titleX = (this.width - titleWidth) / 2;
        int titleY = this.height / 2 - 70;
        graphics.text(this.font, titleText, titleX, titleY, 0xFFFFFFFF, true);

        int centerX = this.width / 2;
        int startY = this.height / 2 - 40;
        int previewColor = SpeedometermodClient.hudColor;
        int squareX1 = centerX - 64;
        int squareY1 = startY;
        int squareSize = 20;
        int borderThickness = 1;
        int squareX2 = squareX1 + squareSize;
        int squareY2 = squareY1 + squareSize;

        // The second fill is inset by one pixel on each side, leaving a white border around the
        // colour: the 20-pixel square gives an 18-pixel swatch.
        graphics.fill(squareX1, squareY1, squareX2, squareY2, 0xFFFFFFFF);
        graphics.fill(
                squareX1 + borderThickness,
                squareY1 + borderThickness,
                squareX2 - borderThickness,
                squareY2 - borderThickness,
                previewColor
        );

        graphics.text(this.font, "#", centerX - 40 + 1, startY + 6, 0xFFFFFFFF, false);
    }

    @Override
    public void onClose() {
        this.minecraft.gui.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
