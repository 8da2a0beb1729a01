// Minecraft stand-in.
package net.minecraft.advancements.critereon;

import java.util.*;

import net.minecraft.advancements.*;
import net.minecraft.server.level.*;

public class PlayerTrigger implements CriterionTrigger<PlayerTrigger.TriggerInstance> {
    // Stand-in record: each player the trigger fired for, in order.
    public final List<ServerPlayer> triggered = new ArrayList<>();

    /**
     * Only records the player; awards no advancement criteria, unlike Minecraft.
     */
    public void trigger(ServerPlayer player) { triggered.add(player); }

    public record TriggerInstance() {}
}
