// Stand-in for the game client's player: only its position.
package net.minecraft.client.player;

public class LocalPlayer {

    private double x;
    private double y;
    private double z;

    /**
     * Only stores coordinates; the game's setPos also moves the bounding box.
     */
    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public double getZ() {
        return this.z;
    }
}
