// Stand-in for Minecraft: keeps each inventory click as the packet it would send.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;

public class MultiPlayerGameMode {
    public record Click(int containerId, int slot, int button, ClickType type) {}

    public final List<Click> clicks = new CopyOnWriteArrayList<>();

    public void m_171799_(int containerId, int slot, int button, ClickType type, Player player) {
        // Recorded only; the game also applies the click to the menu.
        clicks.add(new Click(containerId, slot, button, type));
    }
}
