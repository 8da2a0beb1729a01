/*
 * Builds a damage source that carries an element, a display color, a mode and an ElementSource.
 * Chained setters return this, so flags for apply, knockback, critical, cooldown and defense can
 * be set in one expression. Static factories build the reaction damage kinds, each looking up its
 * damage type by key and turning off the flags that kind should not use. lunar and stellar set the
 * mode, switch off defense and apply, and recolor only one matching element.
 */
package net.talrivel.genshincraft.element;

import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.misc.DamageTypes;
import net.talrivel.genshincraft.misc.SpecialDamageSource;
import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

/**
 * Sealed so that SkillDamageSource is the only permitted subclass.
 */
public sealed class ElementDamageSource extends SpecialDamageSource permits SkillDamageSource {
    public final Element element;
    public boolean apply;
    public ElementSource source;
    /**
     * color starts as the element's damage color; mode stays 0 unless lunar or stellar sets it.
     */
    private int mode, color;

    /**
     * Apply starts true, and the element source comes from the causing entity, not the direct one.
     */
    public ElementDamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity, Element element) {
        super(type, directEntity, causingEntity);
        apply = true;
        this.element = element;
        color = element.getDamageColor();
        source = ElementSource.as(this.getEntity());
    }

    /**
     * Takes its type and both entities from an existing source, then applies the same defaults as
     * the other constructor.
     */
    public ElementDamageSource(DamageSource source, Element element) {
        super(source.typeHolder(), source.getDirectEntity(), source.getEntity());
        this.apply = true;
        this.element = element;
        this.color = element.getDamageColor();
        this.source = ElementSource.as(this.getEntity());
    }

    /**
     * Private, so only this class's factories and the lunar and stellar methods can override the
     * element's default color.
     */
    private ElementDamageSource setColor(int color) {
        this.color = color;
        return this;
    }

    public ElementDamageSource setApply(boolean apply) {
        this.apply = apply;
        return this;
    }

    /**
     * The color changes only for Dendro, so lunarCharged (Electro) and lunarCrystallize (Geo) keep
     * their element's default color.
     */
    public ElementDamageSource lunar() {
        this.mode = 4;
        this.defense = false;
        this.apply = false;
        if (this.element.getType() == Element.Type.Dendro) {
            this.setColor(0x95FA88);
        }
        return this;
    }

    /**
     * Recolors only Electro; every other element keeps its default damage color.
     */
    public ElementDamageSource stellar() {
        this.mode = 5;
        this.defense = false;
        this.apply = false;
        if (this.element.getType() == Element.Type.Electro) {
            this.setColor(0xBA99F6);
        }
        return this;
    }

    /**
     * Overridden only to narrow the return type, which lets chains such as
     * setKnockback(false).lunar() keep access to this class's methods.
     */
    @Override
    public ElementDamageSource setKnockback(boolean knockback) {
        this.knockback = knockback;
        return this;
    }

    @Override
    public ElementDamageSource setCooldown(boolean cooldown) {
        this.cooldown = cooldown;
        return this;
    }

    @Override
    public ElementDamageSource setCritical(boolean critical) {
        this.critical = critical;
        return this;
    }

    @Override
    public ElementDamageSource setDefense(boolean defense) {
        this.defense = defense;
        return this;
    }

    /**
     * Replaces the source derived from the causing entity in the constructor.
     */
    public ElementDamageSource setElementSource(ElementSource source) {
        this.source = source;
        return this;
    }

    @Override
    public int color() {
        return color;
    }

    @Override
    public int mode() {
        return mode;
    }

    /**
     * Bloom, burgeon and hyper bloom all carry a fresh Dendro and switch off apply, knockback and
     * crit; getHolderOrThrow throws if the key is not in the registry.
     */
    public static ElementDamageSource burgeon(DamageSources sources, Entity directEntity, Entity causingEntity) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.Burgeon), directEntity, causingEntity, new Dendro())
                .setApply(false).setKnockback(false).setCritical(false);
    }

    public static ElementDamageSource bloom(DamageSources sources, Entity directEntity, Entity causingEntity) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.Bloom), directEntity, causingEntity, new Dendro())
                .setApply(false).setKnockback(false).setCritical(false);
    }

    public static ElementDamageSource hyperBloom(DamageSources sources, Entity directEntity, Entity causingEntity) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.HyperBloom), directEntity, causingEntity, new Dendro())
                .setApply(false).setKnockback(false).setCritical(false);
    }

    /**
     * A null entity selects the OverloadEnv type, and the same entity serves as both direct and
     * causing entity.
     */
    public static ElementDamageSource overload(DamageSources sources, Entity entity) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(entity != null ? DamageTypes.Overload : DamageTypes.OverloadEnv),
                entity, entity, new Pyro()).setApply(false).setCritical(false).setColor(0xBD5569);
    }

    public static ElementDamageSource superConduct(DamageSources sources, Entity entity) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.SuperConduct), entity, entity, new Cryo())
                .setApply(false).setCritical(false);
    }

    /**
     * Unlike the other reaction factories, apply and knockback are left on and the caller's
     * element is used, so the swirled element can still apply.
     */
    public static ElementDamageSource swirl(DamageSources sources, Entity entity, Element element) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.Swirl), entity, entity, element).setCritical(false);
    }

    /**
     * A null entity selects the ElectroChargedEnv type, in the same way as overload.
     */
    public static ElementDamageSource electroCharged(DamageSources sources, Entity entity) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(entity != null ? DamageTypes.ElectroCharged : DamageTypes.ElectroChargedEnv),
                entity, entity, new Electro()).setApply(false).setKnockback(false).setCritical(false);
    }

    /**
     * No setApply call is needed because lunar already clears apply; critical keeps its default.
     */
    public static ElementDamageSource lunarCharged(DamageSources sources, Entity directEntity, Entity causingEntity) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.LunarCharged), directEntity, causingEntity, new Electro())
                .setKnockback(false).lunar();
    }

    public static ElementDamageSource lunarCrystallize(DamageSources sources, Entity directEntity, Entity causingEntity) {
        return new ElementDamageSource(sources.damageTypes.getHolderOrThrow(DamageTypes.LunarCrystallize), directEntity, causingEntity, new Geo())
                .setKnockback(false).lunar();
    }
}
