// Minecraft stand-in.
package net.minecraft.world.level;

public class Explosion {
    /**
     * Only KEEP exists here.
     */
    public enum BlockInteraction { KEEP }
}
