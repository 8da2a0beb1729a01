// NeoForge stand-in.
package net.neoforged.neoforge.common.damagesource;

import net.minecraft.world.damagesource.DamageSource;

public class DamageContainer {
    private float newDamage;

    /**
     * Source and original damage are not kept, unlike NeoForge.
     */
    public DamageContainer(DamageSource source, float originalDamage) {
        newDamage = originalDamage;
    }

    public float getNewDamage() { return newDamage; }
    public void setNewDamage(float damage) { newDamage = damage; }
}
