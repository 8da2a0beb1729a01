/*
 * Simulates a musket bullet on the server and has clients draw it from packets, with no synched
 * data. When the bullet spawns, getAddEntityPacket sends forward and upgrade, which customInit
 * reads on the client before it builds the looping particle effect. With upgrade 0 the server
 * casts one segment per tick, damages the nearest entity on that segment and broadcasts event 0
 * with the trail endpoints. Any other upgrade moves until it touches a block or entity, then
 * explode broadcasts event 1. handleEntityEvent passes these ids to tail and destroy.
 */
package net.talrivel.genshincraft.entity.misc;

import java.util.List;

import net.talrivel.exparticle.api.CustomEvaluator;
import net.talrivel.exparticle.api.ExParticleApi;
import net.talrivel.exparticle.util.ClassExpression;
import net.talrivel.exparticle.util.ParticleStruct;
import net.talrivel.genshincraft.GenshinCraft;
import net.talrivel.genshincraft.capability.ElementHandler;
import net.talrivel.genshincraft.capability.GenshinCapabilities;
import net.talrivel.genshincraft.element.Cryo;
import net.talrivel.genshincraft.element.Electro;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.element.ElementDamageSource;
import net.talrivel.genshincraft.interfaces.BypassEntity;
import net.talrivel.genshincraft.interfaces.CustomInitialize;
import net.talrivel.genshincraft.interfaces.EntityEventHandler;
import net.talrivel.genshincraft.interfaces.ILivingEntity;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.misc.DamageTypes;
import net.talrivel.genshincraft.misc.Helper;
import net.talrivel.genshincraft.network.EntityCustomInitPacket;
import net.talrivel.genshincraft.network.SyncData;
import net.talrivel.genshincraft.network.packet.EntityEventPacket;
import net.talrivel.genshincraft.particle.ExParticleHolder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4d;
import org.joml.Vector3d;
import org.joml.Vector3f;
import org.joml.Vector4d;
import org.joml.Vector4f;

/**
 * Projectile fired by the electro musket. Upgrade level 0 is a hitscan-style bullet with a particle
 * trail. Any other value is a slower shot that explodes on contact or after 600 ticks; 1 uses
 * Electro and otherwise Cryo.
 */
public class MusketBullet extends Entity implements BypassEntity, CustomInitialize, EntityEventHandler{
	/**
	 * A 1/16-block box; noSave means bullets are never written to disk, so the save hooks below
	 * stay empty.
	 */
	private static final EntityType<MusketBullet> TYPE = EntityType.Builder.<MusketBullet>of(MusketBullet::new, MobCategory.MISC).sized(0.0625f, 0.0625f).updateInterval(20).clientTrackingRange(16).fireImmune().noSummon().noSave().build("musket_bullet");
	/**
	 * Trail and burst colours come from the element damage colours: color1 is Electro and color2
	 * is Cryo.
	 */
	private static final Vector3f color1 = Helper.getColor(new Electro().getDamageColor());
	private static final Vector3f color2 = Helper.getColor(new Cryo().getDamageColor());
	/**
	 * Client-only effect built by spawnParticles; it stays null for upgrade 0, which returns early
	 * there.
	 */
	@OnlyIn(Dist.CLIENT)
	private ExParticleHolder particles;
	/**
	 * Set by destroy so onClientRemoval leaves stopping the particles to destroy's delayed work.
	 */
	private boolean destroyed;
	private int upgrade;
	/**
	 * After construction this is the displacement per tick, not a unit vector.
	 */
	private Vec3 forward;
	/**
	 * Only the firing constructor sets this; entities made through the type factory have no owner.
	 */
	private Player owner;
	/**
	 * Used by the entity type factory, which leaves forward and upgrade unset until customInit
	 * fills them on the client.
	 */
	public MusketBullet(EntityType<?> type, Level level){
		super(type, level);
	}
	/**
	 * The bullet starts half a block ahead of the eyes along the unspread look vector. When
	 * precise is false, pitch and yaw each get Gaussian noise with a standard deviation of 3
	 * degrees.
	 */
	public MusketBullet(Player owner, boolean precise, int upgrade){
		super(TYPE, owner.level());
		this.owner = owner;
		this.forward = owner.getForward();
		setPos(owner.getEyePosition().add(forward.scale(0.5)));
		if(!precise){
			var random = level().random;
			this.forward = Vec3.directionFromRotation((float)(owner.getXRot() + random.nextGaussian() * 3), (float)(owner.getYRot() + random.nextGaussian() * 3));
		}
		// Hitscan bullets travel 20 blocks per tick; upgraded ones travel 5 per tick.
		forward = forward.scale(upgrade == 0 ? 20 : 5);
		this.upgrade = upgrade;
	}
	/**
	 * Returns the scaled per-tick vector, not the look direction.
	 */
	public Vec3 forward(){
		return forward;
	}
	@Override
	public void tick(){
		super.tick();
		if(upgrade == 0){
			if(level().isClientSide)
				return;
			// At 20 blocks per tick this caps the range at about 4000 blocks.
			if(tickCount > 200) {
				discard();
				return;
			}
			Vec3 start = this.position();
			Vec3 end = start.add(this.forward);
			// The block raycast covers only this tick's segment and ignores fluids; clipping end
			// stops entities behind a wall from being hit.
			HitResult result = this.level().clip(new ClipContext(position(), position().add(forward), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
			if(result.getType() != HitResult.Type.MISS) {
				end = result.getLocation();
			}
			// The search box covers the whole segment, inflated by 1 block; it excludes the owner
			// and other BypassEntity instances such as bullets.
			var entities = level().getEntities(owner, getBoundingBox().expandTowards(forward).inflate(1), e -> e.isAlive() && !(e instanceof BypassEntity) && e.isPickable() && !e.isSpectator());
			Entity entity = null;
			double closest = Double.MAX_VALUE;
			Vec3 hitPos = Vec3.ZERO;
			// Keeps the closest intersection along the segment: if two boxes are entered at 3 and
			// 8 blocks, the one at 3 wins.
			for(var e : entities) {
				Vec3 pos = e.getBoundingBox().clip(start, end).orElse(null);
				if (pos == null) continue;
				double dis = start.distanceTo(pos);
				if(dis < closest) {
					entity = e;
					hitPos = pos;
					closest = dis;
				}
			}
			// Both branches below deal 1.5 times the owner's attack damage against the chosen
			// target.
			float damage = owner.getAttackDamage(entity);
			ElementDamageSource dmg = new ElementDamageSource(damageSources().damageTypes.getHolderOrThrow(DamageTypes.Musket), this, owner, Element.fromType(Element.Type.Electro, 1));
			// apply takes the value isCooldown returns before the hit; when it is true the Electro
			// element is applied and set is called, while hit is recorded on every living target.
			if(entity instanceof ILivingEntity living){
				var cooldown = living.getCooldown();
				boolean apply = cooldown.isCooldown(MiscItems.electro_musket);
				entity.hurt(dmg.setApply(apply).setKnockback(false), damage * 1.5f);
				if(apply)
					cooldown.set(MiscItems.electro_musket);
				cooldown.hit(MiscItems.electro_musket);
				// Roughly a 70% chance; the cast needs the owner to be a ServerPlayer on the
				// server.
				if(random.nextDouble() > 0.3)
					ElementalParticle.summon((ServerPlayer)owner, Element.Type.Electro, entity.position().add(0, entity.getBbHeight() / 2, 0), 1f / 3f);
			}else if(entity != null) {
				entity.hurt(dmg.setCooldown(true).setKnockback(false), damage * 1.5f);
			}
			// An entity hit replaces the block result, so the trail ends at the entity's box.
			if(entity != null)
				result = new EntityHitResult(entity, hitPos);
			// On any hit the trail runs from the current position to the impact, then the bullet
			// is removed.
			if(result.getType() != HitResult.Type.MISS) {
				EntityEventPacket.broadcast(this, 0, false, new SyncData().vec(position()).vec(result.getLocation()));
				discard();
				return;
			}
			// On a miss, xo/yo/zo keep the old position so the broadcast trail spans the full
			// 20-block step.
			setOldPosAndRot();
			setPos(position().add(this.forward));
			EntityEventPacket.broadcast(this, 0, false, new SyncData().vec(new Vec3(xo, yo, zo)).vec(position()));
		}else {
			// Only the server tests collisions; the client just moves by forward so the bound
			// particles follow.
			if(!level().isClientSide) {
				// At 5 blocks per tick the shot self-detonates after about 3000 blocks.
				if(tickCount > 600) {
					explode(position());
					return;
				}
				Vec3 start = this.position();
				Vec3 end = start.add(this.forward);
				boolean hit = false;
				var result = this.level().clip(new ClipContext(position(), position().add(forward), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
				if(result.getType() != HitResult.Type.MISS) {
					end = result.getLocation();
					hit = true;
				}
				var entities = level().getEntities(owner, getBoundingBox().expandTowards(forward).inflate(1), e -> e.isAlive() && !(e instanceof BypassEntity) && e.isPickable() && !e.isSpectator());
				double closest = Double.MAX_VALUE;
				// Defaults to the segment end, so a block hit explodes at the block point unless a
				// nearer entity replaces it.
				Vec3 hitPos = end;
				for(var e : entities) {
					Vec3 pos = e.getBoundingBox().clip(start, end).orElse(null);
					if (pos == null) continue;
					double dis = start.distanceTo(pos);
					if(dis < closest) {
						hitPos = pos;
						hit = true;
						closest = dis;
					}
				}
				if(hit) {
					explode(hitPos);
					return;
				}
			}
			// Runs on both sides so the client predicts the movement between server updates.
			setOldPosAndRot();
			setPos(position().add(this.forward));
		}
	}
	/**
	 * The bullet is discarded now, and damage plus sound follow 4 ticks later. This lines up with
	 * the 4-tick delay in destroy on the client. The lambda keeps using this entity's position,
	 * owner and upgrade after removal.
	 */
	private void explode(Vec3 pos){
		var level = level();
		GenshinCraft.queueServerWork(4, () -> {
			// An 8 x 4 x 8 box centred on the impact point, excluding the bullet itself.
			var entities = level.getEntities(this, new AABB(pos.subtract(4, 2, 4), pos.add(4, 2, 4)), e -> true);
			// Upgrade 1 deals Electro; any other value deals Cryo.
			var dmg = new ElementDamageSource(damageSources().damageTypes.getHolderOrThrow(DamageTypes.Musket), this, owner, upgrade == 1 ? new Electro() : new Cryo()).setKnockback(false).stellar();
			for (var e : entities) {
				// The owner is never hurt, and entities without an element capability are skipped.
				if (e == owner) continue;
				ElementHandler handler = e.getCapability(GenshinCapabilities.ELEMENT_ENTITY);
				if (handler == null)
					continue;
				// The base is 1.5 times the owner's attack damage against each target, scaled by
				// the owner's stellar conduct coefficient.
				handler.fireDamage(dmg, Helper.calcSpecial(owner.getAttackDamage(e) * 1.5f, 1, Helper.stellarConductCoefficient(owner), 0, 0, 0, 0, owner));
			}
			// The sound uses the bullet's last position, not pos, which can lie up to one segment
			// ahead.
			level.playSound(null, getX(), getY(), getZ(), SoundEvents.DRAGON_FIREBALL_EXPLODE, SoundSource.MASTER, 1, 2);
			level.playSound(null, getX(), getY(), getZ(), SoundEvents.DRAGON_FIREBALL_EXPLODE, SoundSource.MASTER, 1, 2);
		});
		// The impact point goes out before discard so clients can place the burst.
		EntityEventPacket.broadcast(this, 1, false, new SyncData().vec(pos));
		discard();
	}
	@OnlyIn(Dist.CLIENT)
	private void tail(Vec3 start, Vec3 end){
		var delta = end.subtract(start);
		int length = Math.clamp((int) (delta.distanceTo(Vec3.ZERO) / 0.3), 1, 3000);
		var forward = delta.normalize().scale(0.3);
		for(int i = 0; i < length; ++i){
			var pos = start.add(forward.scale(i));
			ExParticleHolder.spawn(ExParticleApi.createParticle(ParticleTypes.END_ROD, pos.x, pos.y, pos.z, pos.x, pos.y, pos.z, color1.x, color1.y, color1.z, 1, 0, 0, 0, 1, null, 1), particle -> particle.setCustomLight(1));
		}
	}
	@OnlyIn(Dist.CLIENT)
	private void spawnParticles(){
		if(upgrade == 0)
			return;
		// The matrix turns local Y onto the travel direction, so both emitters' shapes face the
		// direction of travel.
		final var forward = new Vector3d(this.forward.x, this.forward.y, this.forward.z).normalize();
		var matrix4d = new Matrix4d().rotationTowards(forward, new Vector3d(0, 1, 0)).rotateX(Math.PI / 2);
		var color1 = MusketBullet.color1;
		var color2 = MusketBullet.color2;
		// Upgrade 2 swaps the two colours so Cryo leads.
		if(upgrade == 2){
			color1 = MusketBullet.color2;
			color2 = MusketBullet.color1;
		}
		// The two emitters spin in opposite directions at 10 degrees per unit of t; after combine,
		// both are bound to the bullet's position.
		particles = ExParticleHolder.of(ExParticleApi.genParameter(ParticleTypes.END_ROD, false, position(), new Vector4f(color1, 1), Vec3.ZERO, -3082, 3082, ClassExpression.parse("a=5;u=floor(t/78.5)/25;v=t%157/25;x=a*(cos(u)*cos(v))^3;y=a*(sin(u)*cos(v))^3;z=a*sin(v)^3;(x,y,z)=(x,y,z)*0.2"), 30, 1000, CustomEvaluator.of(e -> transform(e, new Matrix4d(matrix4d).rotateY(Math.toRadians(10) * e.t))), 1));
		var particle2 = ExParticleHolder.of(ExParticleApi.genParameter(ParticleTypes.END_ROD, true, position(), new Vector4f(color2, 1), Vec3.ZERO, -100, 100, ClassExpression.parse("s1,s2,dis=t*10,t*PI/2000,2"), 1, 1000, CustomEvaluator.of(e -> transform(e, new Matrix4d(matrix4d).rotateY(-Math.toRadians(10) * e.t))), 1));
		particles = particles.combine(particle2);
		particles.bind(this::position);
		particles.forEach((i, p) -> p.setCustomLight(1));
		particles.play();
	}
	/**
	 * Maps the particle's local offset through the matrix and sets the velocity to the gap between
	 * that point and the current position, so each particle moves to its rotated spot; the result
	 * is always 0.
	 */
	private int transform(ParticleStruct e, Matrix4d matrix4d){
		var result = matrix4d.transform(new Vector4d(e.dx, e.dy, e.dz, 1));
		var vec = new Vector3d(result.x, result.y, result.z).sub(e.x, e.y, e.z);
		e.vx = vec.x;
		e.vy = vec.y;
		e.vz = vec.z;
		return 0;
	}
	@OnlyIn(Dist.CLIENT)
	private void destroy(Vec3 pos){
		this.destroyed = true;
		setPos(pos);
		GenshinCraft.queueClientWork(4, () -> {
			particles.stop();
			var colors = List.of(color1, color2, random.nextFloat() < 0.5f ? color1 : color2);
			for(int i = 0; i < 3; ++i){
				Vector3f color = colors.get(i);
				var c = new Vector4f(color, 1);
				GenshinCraft.queueClientWork(i, () -> {
					var particle = ExParticleHolder.of(ExParticleApi.genParameter(ParticleTypes.END_ROD, true, pos.add(0, 1, 0), c, Vec3.ZERO, -2, 10, ClassExpression.parse("s1=t*10;s2=t*PI/20;dis=(random()+2)/10"), 0.1, 40, ClassExpression.parse("i=0.8*0.7^t+0.01;(vx,vy,vz)=(x*i,y*i,z*i)"), 0.8));
					particle.forEach((index, p) -> p.setCustomLight(1));
					particle.play();
				});
			}
		});
	}
	@Override
	public void onClientRemoval(){
		// When destroyed is set, destroy's queued work stops the trail, so it keeps playing until
		// the burst.
		if(this.destroyed)return;
		if(this.particles != null)
			this.particles.stop();
	}
	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder){}
	@Override
	protected void readAdditionalSaveData(CompoundTag tag){}
	@Override
	protected void addAdditionalSaveData(CompoundTag tag){}
	@Override
	public void customInit(SyncData data) {
		// Reads the values in the order getAddEntityPacket wrote them: vector first, then integer.
		this.forward = data.value(0);
		this.upgrade = data.value(1);
		spawnParticles();
	}
	@Override
	public void handleEntityEvent(int eventId, SyncData data) {
		// Ids other than 0 and 1 are ignored.
		switch (eventId){
			case 0 -> tail(data.value(0), data.value(1));
			case 1 -> destroy(data.value(0));
		}
	}
	@Override
	public @NotNull Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) {
		// Without this packet a client-side bullet would have no forward or upgrade, since nothing is
		// stored in synched data or saved. The entity type is noSave.
		return EntityCustomInitPacket.create(this, entity, new SyncData().vec(this.forward).i(this.upgrade));
	}
	public static EntityType<MusketBullet> getEntityType(){
		return TYPE;
	}
}
