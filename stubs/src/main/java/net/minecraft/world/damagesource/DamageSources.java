// Minecraft stand-in.
package net.minecraft.world.damagesource;

import com.google.gson.*;
import java.io.*;
import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

// Types load from data/<ns>/damage_type/<path>.json on the class path; the entity-less sources are made once per level.
public class DamageSources {
    private static final Registry<DamageType> TYPES = new Registry<>(Registries.DAMAGE_TYPE, DamageSources::load);
    public final Registry<DamageType> damageTypes = TYPES;
    private final Map<ResourceKey<DamageType>, DamageSource> cache = new HashMap<>();

    /**
     * Reads only message_id and exhaustion; Minecraft's damage type also parses scaling, effects
     * and death message type.
     */
    private static DamageType load(ResourceLocation id) {
        var url = DamageSources.class.getClassLoader().getResource("data/" + id.getNamespace() + "/damage_type/" + id.getPath() + ".json");
        if (url == null) return null;
        try (var reader = new InputStreamReader(url.openStream())) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            return new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(damageTypes.getHolderOrThrow(key)); }
    public DamageSource source(ResourceKey<DamageType> key, Entity entity) { return new DamageSource(damageTypes.getHolderOrThrow(key), entity); }
    public DamageSource source(ResourceKey<DamageType> key, Entity directEntity, Entity causingEntity) { return new DamageSource(damageTypes.getHolderOrThrow(key), directEntity, causingEntity); }
    private DamageSource cached(ResourceKey<DamageType> key) { return cache.computeIfAbsent(key, this::source); }
    public DamageSource inFire() { return cached(DamageTypes.IN_FIRE); }
    public DamageSource lightningBolt() { return cached(DamageTypes.LIGHTNING_BOLT); }
    public DamageSource onFire() { return cached(DamageTypes.ON_FIRE); }
    public DamageSource lava() { return cached(DamageTypes.LAVA); }
    public DamageSource inWall() { return cached(DamageTypes.IN_WALL); }
    public DamageSource drown() { return cached(DamageTypes.DROWN); }
    public DamageSource fall() { return cached(DamageTypes.FALL); }
    public DamageSource flyIntoWall() { return cached(DamageTypes.FLY_INTO_WALL); }
    public DamageSource fellOutOfWorld() { return cached(DamageTypes.FELL_OUT_OF_WORLD); }
    public DamageSource freeze() { return cached(DamageTypes.FREEZE); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource explosion(Entity entity, Entity causingEntity) { return source(causingEntity != null && entity != null ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, entity, causingEntity); }
}
