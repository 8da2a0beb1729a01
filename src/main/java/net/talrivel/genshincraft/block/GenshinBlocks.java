/*
 * Registers the trounce_blossom block with default properties.
 */
package net.talrivel.genshincraft.block;

import net.talrivel.genshincraft.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.registries.*;

public class GenshinBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, GenshinCraft.MODID);
    public static final Block trounce_blossom = register("trounce_blossom", new Block(BlockBehaviour.Properties.of()));

    /**
     * The block is built once during static init and the supplier returns that same object, so the
     * public field and the registry entry are one instance.
     */
    private static Block register(String name, Block block) {
        BLOCKS.register(name, () -> block);
        return block;
    }
}
