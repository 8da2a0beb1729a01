// Minecraft stand-in.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public boolean contains(String key) { return tags.containsKey(key); }
    /**
     * Values from putInt, putFloat, putDouble and putBoolean are plain numbers here and never
     * match a type, unlike the game's typed tags.
     */
    public boolean contains(String key, int type) { return tags.get(key) instanceof Tag tag && tag.getId() == type; }

    public Tag put(String key, Tag tag) { return tags.put(key, tag) instanceof Tag old ? old : null; }
    public void putInt(String key, int value) { tags.put(key, value); }
    public void putFloat(String key, float value) { tags.put(key, value); }
    public void putDouble(String key, double value) { tags.put(key, value); }
    public void putBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    private Number number(String key) { return tags.get(key) instanceof Number n ? n : 0; }
    public int getInt(String key) { return number(key).intValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
    public void remove(String key) { tags.remove(key); }
}
