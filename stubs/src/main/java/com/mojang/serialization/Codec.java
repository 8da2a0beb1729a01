// DataFixerUpper stand-in.
package com.mojang.serialization;

import java.util.function.*;

import com.google.gson.*;

// Works on Gson trees; what does not fit throws, and parse / encodeStart give that as an error.
public interface Codec<A> {
    Codec<Boolean> BOOL = of(JsonElement::getAsBoolean, JsonPrimitive::new);
    Codec<Integer> INT = of(JsonElement::getAsInt, JsonPrimitive::new);
    Codec<Float> FLOAT = of(JsonElement::getAsFloat, JsonPrimitive::new);
    Codec<String> STRING = of(JsonElement::getAsString, JsonPrimitive::new);
    JsonElement toJson(A value);
    A fromJson(JsonElement json);
    /**
     * The ops argument is ignored here; real codecs encode through the given DynamicOps.
     */
    default DataResult<JsonElement> encodeStart(JsonOps ops, A input) { return result(() -> toJson(input)); }
    default DataResult<A> parse(JsonOps ops, JsonElement input) { return result(() -> fromJson(input)); }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(json -> to.apply(fromJson(json)), value -> toJson(from.apply(value)));
    }

    default MapCodec<A> fieldOf(String name) { return new MapCodec<>(name, this); }

    private static <R> DataResult<R> result(Supplier<R> work) {
        try {
            return DataResult.success(work.get());
        } catch (RuntimeException e) {
            return DataResult.error(e::getMessage);
        }
    }

    private static <A> Codec<A> of(Function<JsonElement, A> from, Function<A, JsonElement> to) {
        return new Codec<>() {
            @Override public JsonElement toJson(A value) { return to.apply(value); }
            @Override public A fromJson(JsonElement json) { return from.apply(json); }
        };
    }
}
