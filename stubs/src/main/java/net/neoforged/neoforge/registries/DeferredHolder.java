// NeoForge stand-in.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @Override public T get() { return (T) value(); }
    /**
     * Looks the registry up on every call; NeoForge binds the holder once and caches it.
     */
    @Override public R value() { return BuiltInRegistries.get(key.registryKey()).getHolderOrThrow(key).value(); }
    @Override public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
}
