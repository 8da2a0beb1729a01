// Minecraft stand-in.
package net.minecraft.network.chat;

public interface Component {
    String getString();
    /**
     * getString gives back the key itself, with none of Minecraft's language lookup.
     */
    static Component translatable(String key) { return () -> key; }
}
