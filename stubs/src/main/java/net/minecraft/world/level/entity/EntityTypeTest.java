// Minecraft stand-in.
package net.minecraft.world.level.entity;

public interface EntityTypeTest<B, T extends B> {
    static <B, T extends B> EntityTypeTest<B, T> forClass(Class<T> clazz) { return entity -> clazz.isInstance(entity) ? clazz.cast(entity) : null; }
    T tryCast(B entity);
}
