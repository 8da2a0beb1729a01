/*
 * Entities implementing this take extra spawn data from EntityCustomInitPacket on the client.
 */
package net.talrivel.genshincraft.interfaces;

import net.talrivel.genshincraft.network.*;

public interface CustomInitialize {
    void customInit(SyncData data);
}
