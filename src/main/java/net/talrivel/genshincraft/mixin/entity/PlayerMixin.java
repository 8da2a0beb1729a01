/*
 * A Player mixin that replaces the damage source of melee attacks. When the player attacks while
 * falling in the air, the down-attack type is used and a flag is set. The source then goes through
 * Helper.getSpecialDamage for living targets. The flag clears at the start of any tick with zero
 * fall distance, and isDownAttacking exposes it.
 */
package net.talrivel.genshincraft.mixin.entity;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.interfaces.IPlayer;
import net.talrivel.genshincraft.misc.Helper;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import static net.talrivel.genshincraft.misc.DamageTypes.DownAttack;
import static net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE;

@Mixin(Player.class)
public abstract class PlayerMixin implements IPlayer {
    /**
     * This flag is not reset per attack, so it stays true after the attack until a tick begins
     * with zero fall distance.
     */
    @Unique
    private boolean downAttacking;

    /**
     * Wraps the source that playerAttack returns inside Player.attack.
     */
    @ModifyExpressionValue(method = "attack", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/damagesource/DamageSources;playerAttack(Lnet/minecraft/world/entity/player/Player;)Lnet/minecraft/world/damagesource/DamageSource;"))
    private DamageSource attack(DamageSource source, @Local(argsOnly = true) Entity target) {
        var player = (Player) (Object) this;
        // Both conditions are needed: a positive fall distance and not standing on the ground.
        if (player.fallDistance > 0 && !player.onGround()) {
            downAttacking = true;
            source = player.damageSources().source(DownAttack, player);
        }
        // Non-living targets get the source unchanged, which may be the down-attack one.
        return target instanceof LivingEntity living ? Helper.getSpecialDamage(player.getMainHandItem(), source, living, Element.Type.Null) : source;
    }

    /**
     * The flag is cleared at the head of the tick, before any of Player's own tick logic runs.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void tick(CallbackInfo ci) { if (((Player) (Object) this).fallDistance == 0) downAttacking = false; }

    @Override public boolean isDownAttacking() { return downAttacking; }

    /**
     * The target is not consulted; the result is the attack damage attribute value.
     */
    @Override public float getAttackDamage(Entity target) { return (float) ((Player) (Object) this).getAttributeValue(ATTACK_DAMAGE); }
}
