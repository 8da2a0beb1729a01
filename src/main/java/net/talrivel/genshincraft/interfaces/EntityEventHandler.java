/*
 * Entities implementing this react on the client to EntityEventPacket events.
 */
package net.talrivel.genshincraft.interfaces;

import net.talrivel.genshincraft.network.*;

public interface EntityEventHandler {
    void handleEntityEvent(int eventId, SyncData data);
}
