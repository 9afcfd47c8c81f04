/*
 * Client entry point that loads the saved settings, registers a key to open the settings screen,
 * measures the player's speed each tick and draws it on the HUD. The static fields hold the shared
 * state: the config reads and writes them, the settings screens change them through the helper
 * methods here, which save at once, and the tick handler and HUD renderer read them. The tick
 * handler is the only writer of the measured speed; the HUD callback only formats and places it.
 */
package com.example.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;

public class SpeedometermodClient implements ClientModInitializer {

    public enum UnitMode {
        KMH,
        METERS_PER_SECOND
    }

    public enum HudPosition {
        TOP_CENTER,
        BOTTOM_CENTER,
        TOP_RIGHT,
        TOP_LEFT
    }

    public enum SpeedMode {
        FULL_3D,
        HORIZONTAL_ONLY
    }

    public static UnitMode unitMode = UnitMode.KMH;
    public static HudPosition hudPosition = HudPosition.BOTTOM_CENTER;
    public static SpeedMode speedMode = SpeedMode.HORIZONTAL_ONLY;

    public static int hudOffsetX = 0;
    public static int hudOffsetY = 0;

    public static int hudColor = 0xFFFFFFFF;

    /**
     * Position from the previous tick; hasLastPos says whether it is valid to compare against.
     */
    private static double lastX;
    private static double lastY;
    private static double lastZ;
    private static boolean hasLastPos = false;

    private static double speedMetersPerSecond = 0.0;

    private static KeyMapping openMenuKey;

    private static final KeyMapping.Category SPEEDOMETER_CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath("speedometer", "general"));

    @Override
    public void onInitializeClient() {
        // Loading comes first so the fields hold the saved settings before any tick or HUD frame
        // reads them.
        SpeedometerConfig.load();

        openMenuKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.speedometer.open_menu",
                InputConstants.Type.KEYBOARD,
                24,
                SPEEDOMETER_CATEGORY
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Draining every queued press keeps presses from carrying over into later ticks.
            while (openMenuKey.consumeClick()) {
                client.gui.setScreen(new SpeedometerSettingsScreen(null));
            }

            LocalPlayer player = client.player;

            if (player == null) {
                // Clearing the stored position while there is no player stops the first tick after
                // rejoining from measuring a jump across the world.
                hasLastPos = false;
                speedMetersPerSecond = 0.0;
                return;
            }

            double x = player.getX();
            double y = player.getY();
            double z = player.getZ();

            if (!hasLastPos) {
                lastX = x;
                lastY = y;
                lastZ = z;
                hasLastPos = true;
                // The first tick with a player has nothing to compare against, so it reports zero.
                speedMetersPerSecond = 0.0;
                return;
            }

            double dx = x - lastX;
            double dy = y - lastY;
            double dz = z - lastZ;

            double blocksPerTick;

            // Horizontal mode ignores dy, so falling or climbing adds no speed.
            if (speedMode == SpeedMode.HORIZONTAL_ONLY) {
                blocksPerTick = Math.sqrt(dx * dx + dz * dz);
            } else {
                blocksPerTick = Math.sqrt(dx * dx + dy * dy + dz * dz);
            }

            // The game runs 20 ticks per second and a block counts as one metre: dx 0.3 and dz 0.4
            // give 0.5 blocks per tick, 10 m/s, shown as 36.0 km/h.
            speedMetersPerSecond = blocksPerTick * 20.0;

            lastX = x;
            lastY = y;
            lastZ = z;
        });

        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("speedometer", "hud"),
                (guiGraphics, tickCounter) -> {
                    Minecraft client = Minecraft.getInstance();

                    // Nothing is drawn without a player, matching the tick handler, which holds
                    // the speed at zero then.
                    if (client.player == null) {
                        return;
                    }

                    if (client.font == null) {
                        return;
                    }

                    String text;

                    if (unitMode == UnitMode.KMH) {
                        double kmh = speedMetersPerSecond * 3.6;
                        text = String.format("[%.1f km/h]", kmh);
                    } else {
                        text = String.format("[%.1f m/s]", speedMetersPerSecond);
                    }

                    int screenWidth = client.getWindow().getGuiScaledWidth();
                    int screenHeight = client.getWindow().getGuiScaledHeight();
                    int textWidth = client.font.width(text);

                    int x;
                    int y;

                    // These cases match the preview in SpeedometerPositionScreen; the offsets are
                    // added afterwards, so they are relative to the chosen corner or edge.
                    switch (hudPosition) {
                        case TOP_CENTER -> {
                            x = (screenWidth - textWidth) / 2;
                            y = 20;
                        }
                        case BOTTOM_CENTER -> {
                            x = (screenWidth - textWidth) / 2;
                            y = screenHeight - 60;
                        }
                        case TOP_RIGHT -> {
                            x = screenWidth - textWidth - 8;
                            y = 8;
                        }
                        case TOP_LEFT -> {
                            x = 8;
                            y = 8;
                        }
                        default -> {
                            x = (screenWidth - textWidth) / 2;
                            y = 8;
                        }
                    }

                    x += hudOffsetX;
                    y += hudOffsetY;

                    // hudColor is a full ARGB value; the colour setters here always make it
                    // opaque.
                    guiGraphics.text(client.font, text, x, y, hudColor, true);
                }
        );
    }

    public static String getUnitText() {
        return unitMode == UnitMode.KMH ? "km/h" : "m/s";
    }

    public static String getPositionText() {
        return switch (hudPosition) {
            case TOP_CENTER -> "Top Center";
            case BOTTOM_CENTER -> "Bottom Center";
            case TOP_RIGHT -> "Top Right";
            case TOP_LEFT -> "Top Left";
        };
    }

    public static String getSpeedModeText() {
        return speedMode == SpeedMode.FULL_3D ? "3D" : "Horizontal Only";
    }

    public static String getColorHexText() {
        // Drops the alpha byte and pads to six uppercase digits, so 0xFF0000FF becomes "0000FF",
        // the form the colour screen's box expects.
        return String.format("%06X", hudColor & 0x00FFFFFF);
    }

    public static void setHudColorFromHex(String hex) {
        try {
            // A six-digit value fits below the alpha byte, and ORing in 0xFF000000 makes it
            // opaque, so "FF8800" gives 0xFFFF8800. Text that fails to parse is ignored, so
            // neither the colour nor the file changes.
            int rgb = Integer.parseInt(hex, 16);
            hudColor = 0xFF000000 | rgb;
            SpeedometerConfig.save();
        } catch (NumberFormatException ignored) {
        }
    }

    public static void resetHudColor() {
        hudColor = 0xFFFFFFFF;
        SpeedometerConfig.save();
    }

    public static void cycleUnit() {
        unitMode = unitMode == UnitMode.KMH ? UnitMode.METERS_PER_SECOND : UnitMode.KMH;
        SpeedometerConfig.save();
    }

    public static void cyclePresetPositionAndResetOffsets() {
        // Cycles Top Center, Bottom Center, Top Right, Top Left and back; offsets are cleared
        // because they were relative to the previous preset.
        hudPosition = switch (hudPosition) {
            case TOP_CENTER -> HudPosition.BOTTOM_CENTER;
            case BOTTOM_CENTER -> HudPosition.TOP_RIGHT;
            case TOP_RIGHT -> HudPosition.TOP_LEFT;
            case TOP_LEFT -> HudPosition.TOP_CENTER;
        };

        hudOffsetX = 0;
        hudOffsetY = 0;
        SpeedometerConfig.save();
    }

    public static void resetOffsets() {
        hudOffsetX = 0;
        hudOffsetY = 0;
        SpeedometerConfig.save();
    }

    public static void cycleSpeedMode() {
        // Each toggle saves at once, like the other setters here.
        speedMode = speedMode == SpeedMode.FULL_3D ? SpeedMode.HORIZONTAL_ONLY : SpeedMode.FULL_3D;
        SpeedometerConfig.save();
    }
}
