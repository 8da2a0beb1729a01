/*
 * An ordered list of ints and Vec3s that is built with chained calls and read back by index. The
 * codec writes the count, then for each value a boolean tag that is true for a Vec3, followed by
 * three doubles or one int.
 */
package net.talrivel.genshincraft.network;

import java.util.*;

import io.netty.buffer.*;
import net.minecraft.network.codec.*;
import net.minecraft.world.phys.*;

public class SyncData {
    public static final StreamCodec<ByteBuf, SyncData> STREAM_CODEC = StreamCodec.of(SyncData::write, SyncData::read);
    /**
     * The index order is the only contract between the writer and the reader.
     */
    private final List<Object> values = new ArrayList<>();

    public SyncData vec(Vec3 vec) {
        values.add(vec);
        return this;
    }

    public SyncData i(int i) {
        values.add(i);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T value(int index) {
        return (T) values.get(index);
    }

    private static void write(ByteBuf buf, SyncData data) {
        buf.writeInt(data.values.size());
        for (var value : data.values) {
            // Example: i(5).vec(v) writes 4 bytes of count, then false plus 4 bytes, then true
            // plus 24 bytes, 34 bytes in all.
            if (value instanceof Vec3 vec) buf.writeBoolean(true).writeDouble(vec.x).writeDouble(vec.y).writeDouble(vec.z);
            else buf.writeBoolean(false).writeInt((Integer) value);
        }
    }

    private static SyncData read(ByteBuf buf) {
        var data = new SyncData();
        // The count written first drives the loop; a count of zero reads nothing more.
        for (int n = buf.readInt(); n > 0; n--) {
            if (buf.readBoolean()) data.vec(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
            else data.i(buf.readInt());
        }
        return data;
    }
}
