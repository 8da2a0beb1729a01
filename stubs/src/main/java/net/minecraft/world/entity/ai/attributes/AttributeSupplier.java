// Minecraft stand-in.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.*;

import net.minecraft.core.*;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    private AttributeSupplier(Map<Attribute, Double> baseValues) { this.baseValues = baseValues; }

    public static Builder builder() { return new Builder(); }

    public AttributeInstance createInstance(Consumer<AttributeInstance> onDirty, Holder<Attribute> attribute) {
        Double baseValue = baseValues.get(attribute.value());
        if (baseValue == null) return null;
        var instance = new AttributeInstance(attribute, onDirty);
        instance.setBaseValue(baseValue);
        return instance;
    }

    public static class Builder {
        private final Map<Attribute, Double> builder = new LinkedHashMap<>();

        public Builder() {}
        public Builder(AttributeSupplier supplier) { builder.putAll(supplier.baseValues); }
        public Builder add(Holder<Attribute> attribute) { return add(attribute, attribute.value().getDefaultValue()); }

        public Builder add(Holder<Attribute> attribute, double value) {
            builder.put(attribute.value(), value);
            return this;
        }

        public boolean hasAttribute(Holder<Attribute> attribute) { return builder.containsKey(attribute.value()); }
        public AttributeSupplier build() { return new AttributeSupplier(new LinkedHashMap<>(builder)); }
    }
}
