// Stand-in for Minecraft: the client's connection; it keeps the packets sent.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClientPacketListener {
    public final List<Object> sent = new CopyOnWriteArrayList<>();

    public void m_104955_(Object packet) {
        // Recorded only; the game sends it to the server.
        sent.add(packet);
    }
}
