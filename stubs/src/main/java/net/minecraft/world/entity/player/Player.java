// Minecraft stand-in.
package net.minecraft.world.entity.player;

import net.minecraft.core.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.talrivel.genshincraft.interfaces.*;

public abstract class Player extends LivingEntity implements IPlayer {
    private final Inventory inventory = new Inventory(this);

    public Player(Level level, BlockPos pos, float yRot) {
        super(EntityType.PLAYER, level);
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yRot, 0.0F);
    }

    /**
     * Attack speed, luck and interaction ranges are not added, unlike Minecraft.
     */
    public static AttributeSupplier.Builder createAttributes() { return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1); }
    @Override public void tick() { super.tick(); }
    public Inventory getInventory() { return inventory; }

    /**
     * Deals only the attack-damage attribute; Minecraft's attack also weighs cooldown, critical
     * hits, enchantments, knockback and sweeping.
     */
    public void attack(Entity target) { target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE)); }

    public ItemEntity drop(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        var item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    @Override protected void dropEquipment() { inventory.dropAll(); }
    @Override protected void hurtArmor(DamageSource source, float damage) { doHurtEquipment(source, damage, EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD); }
    private int slot(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? inventory.selected : slot == EquipmentSlot.OFFHAND ? 40 : 34 + slot.ordinal(); }
    @Override public ItemStack getItemBySlot(EquipmentSlot slot) { return inventory.getItem(slot(slot)); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { inventory.setItem(slot(slot), stack); }
    public void startFallFlying() { fallFlying = true; }
}
