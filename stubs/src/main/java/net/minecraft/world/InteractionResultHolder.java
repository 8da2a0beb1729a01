// Minecraft stand-in.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    /**
     * Stores neither argument, unlike Minecraft's holder.
     */
    public InteractionResultHolder(InteractionResult result, T object) {}

    public static <T> InteractionResultHolder<T> success(T object) { return new InteractionResultHolder<>(InteractionResult.SUCCESS, object); }
    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>(InteractionResult.PASS, object); }
}
