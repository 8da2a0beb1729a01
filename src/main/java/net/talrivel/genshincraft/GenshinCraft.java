/*
 * Sets the mod up when it loads and runs two delayed-work queues. The constructor binds each
 * deferred register to the mod event bus and adds the listeners for entity attributes,
 * capabilities and network payloads. On the game bus it adds two end-of-tick listeners, one for
 * the server and one for the client. Each listener passes its own tick counter to run, which
 * executes every queued Work whose stamped tick has been reached. queueServerWork and
 * queueClientWork stamp each new Work with the current counter plus the delay, so both sides of
 * the queue share one static counter per side.
 */
package net.talrivel.genshincraft;

import java.util.*;

import net.talrivel.genshincraft.advancement.*;
import net.talrivel.genshincraft.attribute.*;
import net.talrivel.genshincraft.block.*;
import net.talrivel.genshincraft.capability.*;
import net.talrivel.genshincraft.data.*;
import net.talrivel.genshincraft.effect.*;
import net.talrivel.genshincraft.entity.*;
import net.talrivel.genshincraft.item.*;
import net.talrivel.genshincraft.network.*;
import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.*;
import net.neoforged.neoforge.event.tick.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.registries.*;

@Mod(GenshinCraft.MODID)
public class GenshinCraft {
    public static final String MODID = "genshincraft";
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, MODID);
    private static final List<Work> serverWork = new ArrayList<>(), clientWork = new ArrayList<>();
    /**
     * Count the end-of-tick events seen since the class loaded, starting at 0, and never reset.
     */
    private static long serverTicks, clientTicks;

    public GenshinCraft(IEventBus modBus) {
        // Reading a field runs GenshinComponents' static init, which fills COMPONENTS.
        var loaded = GenshinComponents.VISION;
        COMPONENTS.register(modBus);
        GenshinEntities.ENTITIES.register(modBus);
        GenshinBlocks.BLOCKS.register(modBus);
        MiscItems.ITEMS.register(modBus);
        CustomTriggers.TRIGGERS.register(modBus);
        GenshinAttributes.ATTRIBUTES.register(modBus);
        GenshinEffects.EFFECTS.register(modBus);
        modBus.addListener(EntityAttributeCreationEvent.class, GenshinEntities::createAttributes);
        modBus.addListener(EntityAttributeModificationEvent.class, GenshinEntities::addAttributes);
        modBus.addListener(RegisterCapabilitiesEvent.class, GenshinCapabilities::register);
        modBus.addListener(RegisterPayloadHandlersEvent.class, Networking::register);
        // The postfix increment passes the old value c to run but has already raised the counter
        // to c+1, so an action that queues with delay 0 from inside run gets stamp c+1 and runs on
        // the next tick.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> run(serverWork, serverTicks++));
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> run(clientWork, clientTicks++));
    }

    // Runs the action at the end of the tick that is ticks ticks away (0: the current one).
    public static void queueServerWork(int ticks, Runnable action) {
        // Delays of zero or less give a stamp that is already due, so the work runs at the end of
        // the current tick; a delay of 2 queued while the counter is 10 runs at the pass that
        // receives 12.
        serverWork.add(new Work(serverTicks + ticks, action));
    }

    /**
     * Same timing rules as queueServerWork, but counted in client ticks and run by the client tick
     * listener.
     */
    public static void queueClientWork(int ticks, Runnable action) {
        clientWork.add(new Work(clientTicks + ticks, action));
    }

    private static void run(List<Work> queue, long tick) {
        // Iterates over a snapshot, so actions can queue or remove work without breaking the loop;
        // work they add is checked only on a later pass.
        for (var work : List.copyOf(queue)) {
            if (work.tick <= tick) {
                // The item leaves the queue before its action runs, so an action that throws is
                // not run again, while the due items after it stay queued for the next pass.
                queue.remove(work);
                work.action.run();
            }
        }
    }

    /**
     * One queued action with the absolute tick number at which it becomes due.
     */
    private record Work(long tick, Runnable action) {}
}
