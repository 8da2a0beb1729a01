// DataFixerUpper stand-in.
package com.mojang.serialization.codecs;

import java.util.Objects;
import java.util.function.*;

import com.google.gson.*;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;

public record RecordCodecBuilder<O, F>(String name, Codec<F> codec, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) { return builder.apply(new Instance<>()); }

    private static <O> Codec<O> codec(Function<Object[], O> constructor, RecordCodecBuilder<O, ?>... fields) {
        return new Codec<>() {
            @Override public JsonElement toJson(O value) {
                JsonObject json = new JsonObject();
                for (var field : fields) field.write(value, json);
                return json;
            }

            @Override public O fromJson(JsonElement json) {
                Object[] args = new Object[fields.length];
                for (int i = 0; i < args.length; i++) args[i] = fields[i].read(json.getAsJsonObject());
                return constructor.apply(args);
            }
        };
    }

    private void write(O value, JsonObject json) { json.add(name, codec.toJson(getter.apply(value))); }
    private F read(JsonObject json) { return codec.fromJson(Objects.requireNonNull(json.get(name), "No key " + name)); }

    public static final class Instance<O> {
        /**
         * Only two- and three-field groups exist here; DataFixerUpper's Instance.group takes up to
         * sixteen.
         */
        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) { return new P2<>(t1, t2); }
        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) { return new P3<>(t1, t2, t3); }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        public Codec<O> apply(Instance<O> instance, BiFunction<T1, T2, O> f) { return codec(a -> f.apply((T1) a[0], (T2) a[1]), t1, t2); }
    }

    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
        public Codec<O> apply(Instance<O> instance, Function3<T1, T2, T3, O> f) { return codec(a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2]), t1, t2, t3); }
    }
}
