/*
 * Static helpers turn an item hit into a damage source, compute reaction damage from elemental
 * mastery, and convert packed ARGB ints into normalized color vectors. The public getSpecialDamage
 * overloads try several sources in a fixed order: a special-attack item, a permanent infusion,
 * then a consumable infusion that is used up one hit at a time. The target-aware path also updates
 * the target's per-element cooldown state. The only shared state is static: an element priority
 * table and an Unsafe handle that directAlloc uses.
 */
package net.talrivel.genshincraft.misc;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Map;
import java.util.function.Consumer;

import net.talrivel.genshincraft.data.ElementalInfusionContent;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.PermanentInfusion;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.ElementSource;
import net.talrivel.genshincraft.interfaces.ISpecialAttack;
import net.minecraft.util.FastColor;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.joml.Vector4f;

import sun.misc.Unsafe;

public class Helper 
{
    /**
     * Rank used by compareElement; any type not listed here ranks 0.
     */
    private static final Object2IntMap<Element.Type> priority = new Object2IntOpenHashMap<>(Map.of(Element.Type.Pyro, 4, Element.Type.Hydro, 3, Element.Type.Electro, 2, Element.Type.Cryo, 1));
    private static final Unsafe unsafe;

    /**
     * Reads the private theUnsafe singleton by reflection; any failure aborts class initialization
     * with a RuntimeException.
     */
    static
    {
    	try
    	{
    		var field = Unsafe.class.getDeclaredField("theUnsafe");
    		field.setAccessible(true);
    		unsafe = (Unsafe)field.get(null);
    	}
    	catch(Throwable e)
    	{
    		throw new RuntimeException(e); 
    	}
    }

    /**
     * Returns true only when t1 strictly outranks t2: Pyro vs Cryo gives 4 > 1, true, while equal
     * or unlisted types give false.
     */
    public static boolean compareElement(Element.Type t1, Element.Type t2)
    {
        return priority.getOrDefault(t1, 0) > priority.getOrDefault(t2, 0);
    }

    /**
     * Checks in order: a special-attack item supplies its own source, then a permanent infusion
     * wraps the source with no cooldown tracking, then a consumable infusion is used up, else the
     * source comes back unchanged.
     */
    public static DamageSource getSpecialDamage(ItemStack stack, DamageSource source)
    {
        if(stack.getItem() instanceof ISpecialAttack item)
            return item.damageSource(source);
        var element = stack.get(GenshinComponents.PERMANENT_INFUSION);
        if(element != null)
            return new ElementDamageSource(source, Element.fromType(element.type(), 1));
        return getElementDamage(stack, source);
    }

    private static DamageSource getElementDamage(ItemStack stack, DamageSource source, LivingEntity target)
    {
        PermanentInfusion element = stack.get(GenshinComponents.PERMANENT_INFUSION);
        if(element != null)
            return getElementDamage(source, target, element.type());
        return getElementDamage(stack, source);
    }

    /**
     * isCooldown decides the apply flag, and set runs only when it is true, before hit. hit runs
     * on every call, so each element hit leaves a mark on the target's cooldown state.
     */
    private static DamageSource getElementDamage(DamageSource source, LivingEntity target, Element.Type type)
    {
        CooldownManager cooldown = target.getCooldown();
        boolean apply = cooldown.isCooldown(type);
        if(apply) cooldown.set(type);
        cooldown.hit(type);
        return new ElementDamageSource(source, Element.fromType(type, 1)).setApply(apply);
    }

    /**
     * An explicit element other than Null takes priority over the item itself. Otherwise the order
     * matches the two-argument overload, except that a permanent infusion goes through the
     * target's cooldown.
     */
    public static DamageSource getSpecialDamage(ItemStack stack, DamageSource source, LivingEntity target, Element.Type element)
    {
        if(element != Element.Type.Null)
            return getElementDamage(source, target, element);
        if(stack.getItem() instanceof ISpecialAttack item)
            return item.damageSource(source);
        return getElementDamage(stack, source, target);
    }

    /**
     * Writes to the fields of the fetched component: max is capped at 16, then count becomes
     * min(max, count) - 1. For example, max 20 and count 20 give max 16 and count 15. The
     * component is removed only when the new count is exactly 0.
     */
    private static DamageSource getElementDamage(ItemStack stack, DamageSource source)
    {
        ElementalInfusionContent element = stack.get(GenshinComponents.ELEMENTAL_INFUSION);
        if(element != null)
        {
            if(element.max > 16)
                element.max = 16;
            element.count = Math.min(element.max, element.count) - 1;
            if(element.count == 0)
                stack.remove(GenshinComponents.ELEMENTAL_INFUSION);
            return new ElementDamageSource(source, Element.fromType(element.type, 1, Element.getDelta(1))); 
        }
        return source;
    }

    /**
     * Each channel is divided by 255, so 0xFF8000 gives (1.0, 0.502, 0.0).
     */
    public static Vector3f getColor(int col)
    {
        return new Vector3f(FastColor.ARGB32.red(col) / 255.0f, FastColor.ARGB32.green(col) / 255.0f, FastColor.ARGB32.blue(col) / 255.0f);
    }

    public static Vector4f getRGBA(int col)
    {
        return new Vector4f(FastColor.ARGB32.red(col) / 255.0f, FastColor.ARGB32.green(col) / 255.0f, FastColor.ARGB32.blue(col) / 255.0f, FastColor.ARGB32.alpha(col) / 255.0f);
    }

    /**
     * Applies the mastery term 2.78m/(m+1400); a null target counts as mastery 0. For m = 100 the
     * term is about 0.185, so vector 1.5, elemental 1 and bonus 0 give about 1.78.
     */
    public static float calcAmplifying(float vector, float elemental, float bonus, ElementSource target) {
        float mastery = target != null ? target.getElementalMastery() : 0;
        return vector * elemental * (1 + 2.78f * mastery / (mastery + 1400) + bonus);
    }

    public static float calcAmplifying(float vector, float elemental, float bonus, float mastery) {
        return vector * elemental * (1 + 2.78f * mastery / (mastery + 1400) + bonus);
    }

    /**
     * Unlike the amplifying form, this adds to vector instead of multiplying. With mastery 0 it is
     * vector + elemental * attack * (1 + bonus).
     */
    public static float calcAdditive(float vector, float elemental, float attack, float bonus, ElementSource target)
    {
        float mastery = target != null ? target.getElementalMastery() : 0;
        return vector + elemental * attack * (1 + 5 * mastery / (mastery + 1200) + bonus);
    }

    public static float calcAdditive(float vector, float elemental, float attack, float bonus, float mastery)
    {
        return vector + elemental * attack * (1 + 5 * mastery / (mastery + 1200) + bonus);
    }

    /**
     * At mastery 2000 the term 16m/(m+2000) is 8, so the factor is 9 + bonus.
     */
    public static float calcTransformative(float vector, float levelMultiplier, float elemental, float bonus, ElementSource target) {
        float mastery = target != null ? target.getElementalMastery() : 0;
        return vector * levelMultiplier * elemental * (1 + 16 * mastery / (mastery + 2000) + bonus);
    }

    public static float calcTransformative(float vector, float levelMultiplier, float elemental, float bonus, float mastery) {
        return vector * levelMultiplier * elemental * (1 + 16 * mastery / (mastery + 2000) + bonus);
    }

    /**
     * The mastery-scaled part uses 6m/(m+2000). vaporizeBonus is added before the product with
     * elemental and (1 + conductBonus).
     */
    public static float calcSpecial(float vector, float elemental, float auraElementBonus, float auraReaction, float enhancedBonus, float vaporizeBonus, float conductBonus, ElementSource target)
    {
        float mastery = target != null ? target.getElementalMastery() : 0;
        return (vector * auraElementBonus * (1 + 6 * mastery / (mastery + 2000) + auraReaction) * (1 + enhancedBonus) + vaporizeBonus) * elemental * (1 + conductBonus);
    }

    /**
     * Non-living sources and zero layers give 1.0; otherwise 1.4 + 0.05 per layer, so 2 layers
     * give 1.5. Note the jump from 1.0 to 1.45 at one layer.
     */
    public static float stellarConductCoefficient(ElementSource target)
    {
        if(target instanceof LivingEntity living)
        {
            int level = living.stellarConductLayer();
            if(level == 0)
                return 1.0f;
            return 1.4f + 0.05f * level;
        }
        return 1.0f;
    }

    /**
     * A null source uses the intensity-0 value.
     */
    public static float getCoefficient(ElementSource source) {
        return source != null ? getCoefficient(source.getReactionIntensity()) : 17.17f;
    }

    public static float getCoefficient(int intensity)
    {
        // The intensity is clamped first, so negatives map to case 0 and anything above 3 maps to
        // the default.
        return switch (Math.clamp(intensity, 0, 3))
        {
            case 0 -> 17.17f;
            case 1 -> 34.14f;
            case 2 -> 80.58f;
            default -> 136.29f;
        };
    }

    public static float getCrystallize(int intensity)
    {
        return switch (Math.clamp(intensity, 0, 3))
        {
            case 0 -> 91.18f;
            case 1 -> 158.94f;
            case 2 -> 303.83f;
            default -> 437.54f;
        };
    }

    /**
     * Below 0 the multiplier rises by half the amount: -0.2 gives 1.1. Up to 0.75 it falls
     * linearly, to 0.25 at 0.75. Above that, 1/(1+4r) meets that 0.25 at 0.75 and gives 0.2 at
     * 1.0.
     */
    public static float getResistance(float resistance)
    {
        if(resistance < 0) return 1 - resistance / 2;
        if(resistance <= 0.75f) return 1 - resistance;
        return 1 / (1 + 4 * resistance);
    }

    /**
     * allocateInstance creates the object without running any constructor, so every field keeps
     * its default value; failures are rethrown unchecked.
     */
    public static <T> T directAlloc(Class<T> clz)
    {
    	try
    	{
    		return (T)unsafe.allocateInstance(clz);
    	}
    	catch(Throwable e)
    	{
    		throw new RuntimeException(e); 
    	}
    }

    /**
     * Skips the consumer entirely when o is null.
     */
    public static <T> void applyIfPresent(T o, Consumer<T> consumer)
    {
        if(o != null) consumer.accept(o);
    }

}
