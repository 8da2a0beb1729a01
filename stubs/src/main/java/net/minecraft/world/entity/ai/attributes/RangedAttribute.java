// Minecraft stand-in.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double minValue, maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        minValue = min;
        maxValue = max;
    }

    /**
     * A NaN value stays NaN here; Minecraft returns the minimum.
     */
    @Override public double sanitizeValue(double value) { return Math.clamp(value, minValue, maxValue); }
}
