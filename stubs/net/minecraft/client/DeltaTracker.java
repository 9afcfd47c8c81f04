// Stand-in for the game client's frame timing, which the HUD elements receive and the mod ignores.
package net.minecraft.client;

public final class DeltaTracker {
}
