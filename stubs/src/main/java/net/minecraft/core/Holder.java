// Minecraft stand-in.
package net.minecraft.core;

import com.google.gson.*;
import java.io.*;
import java.util.*;

import net.minecraft.resources.*;
import net.minecraft.tags.*;

public interface Holder<T> {
    T value();
    Optional<ResourceKey<T>> unwrapKey();
    default boolean is(ResourceKey<T> key) { return getKey() == key; }
    default boolean is(TagKey<T> tag) { return false; }
    default ResourceKey<T> getKey() { return unwrapKey().orElse(null); }
    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    }

    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        private static final Map<TagKey<?>, Set<ResourceLocation>> TAGS = new HashMap<>();

        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        /**
         * Tags are read once per key from every matching JSON on the classpath and cached; the
         * game binds them when data loads.
         */
        @Override public boolean is(TagKey<T> tag) { return TAGS.computeIfAbsent(tag, Reference::read).contains(key.location()); }

        private static Set<ResourceLocation> read(TagKey<?> tag) {
            Set<ResourceLocation> set = new HashSet<>();
            try {
                var urls = Reference.class.getClassLoader().getResources("data/" + tag.location().getNamespace() + "/tags/" + tag.registry().location().getPath() + "/" + tag.location().getPath() + ".json");
                while (urls.hasMoreElements())
                    try (var reader = new InputStreamReader(urls.nextElement().openStream())) {
                        JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values").forEach(e -> set.add(ResourceLocation.parse(e.getAsString())));
                    }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return set;
        }
    }
}
