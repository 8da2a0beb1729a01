// Minecraft stand-in.
package net.minecraft.world.phys;

import net.minecraft.world.entity.*;

public class EntityHitResult extends HitResult {
    /**
     * The entity is not kept.
     */
    public EntityHitResult(Entity entity, Vec3 location) { super(location); }

    @Override public Type getType() { return Type.ENTITY; }
}
