// Minecraft stand-in.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;

import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.dimension.*;
import net.minecraft.world.level.entity.*;
import net.minecraft.world.phys.*;

// Entities and non-air block states live in maps; sounds and particles are only recorded.
public abstract class Level {
    private static final Registry<DimensionType> DIMENSION_TYPES = new Registry<>(Registries.DIMENSION_TYPE, id -> new DimensionType(-64));
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    /** Stand-in record, in order: ["sound", SoundEvent, SoundSource, x, y, z, volume, pitch] or ["particle", ParticleOptions, x, y, z, dx, dy, dz]. */
    public final List<List<Object>> recorded = new ArrayList<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Holder<DimensionType> dimensionType;
    private final DamageSources damageSources = new DamageSources();
    private float rainLevel;

    protected Level(boolean isClientSide, ResourceKey<DimensionType> dimensionType) {
        this.isClientSide = isClientSide;
        this.dimensionType = DIMENSION_TYPES.getHolderOrThrow(dimensionType);
    }

    public MinecraftServer getServer() { return null; }
    public DamageSources damageSources() { return damageSources; }
    public Holder<DimensionType> dimensionTypeRegistration() { return dimensionType; }
    public void setRainLevel(float rainLevel) { this.rainLevel = rainLevel; }
    /**
     * Any stored block above shelters the position here, and biomes are ignored; Minecraft uses
     * the motion-blocking heightmap and the biome's precipitation.
     */
    public boolean isRainingAt(BlockPos pos) { return rainLevel > 0.2F && blocks.keySet().stream().noneMatch(p -> p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() > pos.getY()); }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * Flags are ignored and true is always returned; Minecraft returns false outside the build
     * height or for an unchanged state.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    /** The nearest hit on a block that blocks motion, else a miss at the end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.from(), to = context.to();
        BlockHitResult best = new BlockHitResult(to, true);
        for (var block : blocks.entrySet()) {
            // A ray that starts inside a block passes through it here; Minecraft reports a hit at
            // the start.
            Vec3 hit = block.getValue().blocksMotion() ? new AABB(block.getKey()).clip(from, to).orElse(to) : to;
            if (from.distanceToSqr(hit) < from.distanceToSqr(best.getLocation())) best = new BlockHitResult(hit, false);
        }
        return best;
    }

    public Entity getEntity(int id) { return entities.containsKey(id) && !entities.get(id).isRemoved() ? entities.get(id) : null; }

    /**
     * A second entity with the same id replaces the first; Minecraft refuses a duplicate UUID and
     * returns false.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        return true;
    }

    public List<? extends Player> players() { return getEntities(EntityTypeTest.forClass(Player.class), null, p -> true); }

    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity entity : List.copyOf(entities.values())) {
            T t = test.tryCast(entity);
            if (t != null && !entity.isRemoved() && (box == null || entity.getBoundingBox().intersects(box)) && filter.test(t)) list.add(t);
        }
        return list;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) { return getEntities(EntityTypeTest.forClass(Entity.class), box, e -> e != except && filter.test(e)); }

    public void tick() {
        for (Entity entity : List.copyOf(entities.values())) {
            if (entity.isRemoved()) continue;
            entity.setOldPosAndRot();
            entity.tickCount++;
            entity.tick();
        }
        entities.values().removeIf(e -> {
            if (e.isRemoved() && isClientSide) e.onClientRemoval();
            return e.isRemoved();
        });
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { recorded.add(Arrays.asList("sound", sound, source, x, y, z, volume, pitch)); }
    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) { playSound(player, x, y, z, sound.value(), source, volume, pitch); }
    /**
     * This is recorded even on a server level, where Minecraft's playLocalSound and addParticle do
     * nothing.
     */
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) { playSound(null, x, y, z, sound, source, volume, pitch); }
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { recorded.add(Arrays.asList("particle", particle, x, y, z, dx, dy, dz)); }
}
