// Minecraft stand-in.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final boolean hasCollision, air;

    public BlockBehaviour(Properties properties) {
        hasCollision = properties.hasCollision;
        air = properties.isAir;
    }

    public static class Properties {
        private boolean hasCollision = true, isAir;

        public static Properties of() { return new Properties(); }

        public Properties noCollission() {
            hasCollision = false;
            return this;
        }

        /**
         * Minecraft's air() does not also remove collision.
         */
        public Properties air() {
            isAir = true;
            return noCollission();
        }

        /**
         * Minecraft's liquid() only sets a liquid flag.
         */
        public Properties liquid() { return noCollission(); }
    }
}
