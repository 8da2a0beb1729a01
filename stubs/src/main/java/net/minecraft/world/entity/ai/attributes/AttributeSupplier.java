// Minecraft stand-in.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import java.util.function.*;

import net.minecraft.core.*;

public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    private AttributeSupplier(Map<Attribute, AttributeInstance> instances) { this.instances = instances; }

    public static Builder builder() { return new Builder(); }

    /** A fresh instance at the supplier's base value, or null when the supplier lacks the attribute. */
    public AttributeInstance createInstance(Consumer<AttributeInstance> onDirty, Holder<Attribute> attribute) {
        AttributeInstance template = instances.get(attribute.value());
        if (template == null) return null;
        var instance = new AttributeInstance(template.getAttribute(), onDirty);
        instance.setBaseValue(template.getBaseValue());
        return instance;
    }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> builder = new LinkedHashMap<>();

        public Builder() {}
        public Builder(AttributeSupplier supplier) { builder.putAll(supplier.instances); }
        public Builder add(Holder<Attribute> attribute) { return add(attribute, attribute.value().getDefaultValue()); }

        public Builder add(Holder<Attribute> attribute, double value) {
            var instance = new AttributeInstance(attribute, i -> {});
            instance.setBaseValue(value);
            builder.put(attribute.value(), instance);
            return this;
        }

        public boolean hasAttribute(Holder<Attribute> attribute) { return builder.containsKey(attribute.value()); }
        public AttributeSupplier build() { return new AttributeSupplier(new LinkedHashMap<>(builder)); }
    }
}
