// Minecraft stand-in.
package net.minecraft.core;

import java.util.*;
import java.util.function.*;

import net.minecraft.resources.*;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Function<ResourceLocation, T> loader;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Function<ResourceLocation, T> loader) {
        this.key = key;
        this.loader = loader;
    }

    public static <V, T extends V> T register(Registry<V> registry, String name, T value) {
        registerForHolder(registry, ResourceLocation.withDefaultNamespace(name), value);
        return value;
    }

    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation name, T value) { return registry.register(ResourceKey.create(registry.key, name), value); }
    public ResourceKey<? extends Registry<T>> key() { return key; }

    public Holder.Reference<T> register(ResourceKey<T> key, T value) {
        if (byLocation.containsKey(key.location())) throw new IllegalStateException("Adding duplicate key '" + key + "' to registry");
        var holder = new Holder.Reference<>(key, value);
        byLocation.put(key.location(), holder);
        byValue.put(value, holder);
        byId.add(value);
        return holder;
    }

    public T get(ResourceLocation id) { return getHolder(ResourceKey.create(key, id)).map(Holder::value).orElse(null); }
    public ResourceLocation getKey(T value) { return byValue.containsKey(value) ? byValue.get(value).key().location() : null; }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key) {
        // Unlike the game's registries, a lookup of an unknown id asks the loader and registers
        // whatever it returns, so reads can add entries.
        T value = byLocation.containsKey(key.location()) ? null : loader.apply(key.location());
        return Optional.ofNullable(value != null ? register(key, value) : byLocation.get(key.location()));
    }

    public Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) { return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key)); }
    public Holder<T> wrapAsHolder(T value) { return byValue.containsKey(value) ? byValue.get(value) : Holder.direct(value); }
    public int getId(T value) { return byId.indexOf(value); }
    public T byId(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    public Set<ResourceLocation> keySet() { return byLocation.keySet(); }
    @Override public Iterator<T> iterator() { return byId.iterator(); }
}
