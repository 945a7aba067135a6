// Stand-in for Minecraft: the client's player, its connection and the last movement input.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_ = new ClientPacketListener();
    public volatile Input input = new Input();

    @Override
    public void m_6915_() {
        super.m_6915_();
        // Sends no close packet, unlike the game.
        Minecraft.m_91087_().m_91152_(null);
    }

    @Override
    public void m_213846_(Component message) {
        Minecraft.m_91087_().f_91065_.m_93076_().m_93785_(message);
    }
}
