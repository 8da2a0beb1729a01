// Minecraft stand-in.
package net.minecraft.network.syncher;

import java.util.*;
import java.util.concurrent.atomic.*;

public class SynchedEntityData {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final Map<Integer, Object> items;

    private SynchedEntityData(Map<Integer, Object> items) { this.items = items; }

    /**
     * One global id counter, class ignored; Minecraft counts per class hierarchy.
     */
    public static <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) { return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), serializer); }
    @SuppressWarnings("unchecked") public <T> T get(EntityDataAccessor<T> accessor) { return (T) items.get(accessor.id()); }
    /**
     * Unlike Minecraft, marks nothing dirty.
     */
    public <T> void set(EntityDataAccessor<T> accessor, T value) { items.put(accessor.id(), value); }

    public static class Builder {
        private final Map<Integer, Object> items = new HashMap<>();

        public Builder(SyncedDataHolder entity) {}

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            items.put(accessor.id(), value);
            return this;
        }

        public SynchedEntityData build() { return new SynchedEntityData(items); }
    }
}
