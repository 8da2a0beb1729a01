// Minecraft stand-in.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public class Blocks {
    /**
     * Water and lava are plain Blocks here, unlike Minecraft's LiquidBlock.
     */
    public static final Block AIR = register("air", Properties.of().air()), STONE = register("stone", Properties.of()), WATER = register("water", Properties.of().liquid()),
            LAVA = register("lava", Properties.of().liquid());

    private static Block register(String name, Properties properties) { return Registry.register(BuiltInRegistries.BLOCK, name, new Block(properties)); }
}
