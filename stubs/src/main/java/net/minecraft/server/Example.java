// Example host: plays the Minecraft server that loads the mod, on the stand-ins, and prints what the mod did.
package net.minecraft.server;

import net.minecraft.client.multiplayer.*;
import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.server.network.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.dimension.*;
import net.neoforged.fml.*;
import net.talrivel.genshincraft.*;
import net.talrivel.genshincraft.element.*;
import net.talrivel.genshincraft.entity.mob.slime.*;
import net.talrivel.genshincraft.item.*;

public class Example {
    public static void main(String[] args) {
        ModLoader.load(GenshinCraft.class);
        var level = new ServerLevel(new MinecraftServer(), BuiltinDimensionTypes.OVERWORLD);
        for (int x = -4; x <= 4; x++) for (int z = -4; z <= 30; z++) level.setBlock(new BlockPos(x, -1, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
        var player = new ServerPlayer(level);
        var client = new ClientPacketListener(new ClientLevel(BuiltinDimensionTypes.OVERWORLD));
        new ServerGamePacketListenerImpl(player, client);
        level.addFreshEntity(player);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(MiscItems.electro_musket));
        player.getHandler().addListener((reaction, target) -> System.out.println("reaction heard by the player: " + reaction + " on the " + target.getClass().getSimpleName()));
        var slime = PyroSlime.getEntityType().create(level);
        slime.setPos(0.5, 0, 6);
        level.addFreshEntity(slime);
        level.tick();
        System.out.println("pyro slime: health " + slime.getHealth() + ", auras " + auras(slime));
        player.setShiftKeyDown(true);
        player.setXRot(12);
        MiscItems.electro_musket.use(level, player, InteractionHand.MAIN_HAND);
        for (int i = 0; i < 6; i++) level.tick();
        System.out.println("after the electro musket: health " + slime.getHealth() + ", auras " + auras(slime));
        System.out.println("client entities: " + client.getLevel().getEntities((Entity) null, null, e -> true).stream().map(e -> e.getClass().getSimpleName()).toList());
        System.out.println("payloads the client got: " + client.payloads.stream().map(p -> p.getClass().getSimpleName()).toList());
    }

    private static String auras(LivingEntity entity) {
        var list = new java.util.ArrayList<Element.Type>();
        for (var type : Element.Type.values()) if (entity.getElementContext().has(type)) list.add(type);
        return list.toString();
    }
}
