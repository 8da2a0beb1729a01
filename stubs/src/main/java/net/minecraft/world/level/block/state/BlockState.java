// Minecraft stand-in.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.*;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public boolean is(Block block) { return this.block == block; }
    public boolean isAir() { return block.air; }
    /**
     * Minecraft bases this on solidity, not on collision.
     */
    public boolean blocksMotion() { return block.hasCollision; }
}
