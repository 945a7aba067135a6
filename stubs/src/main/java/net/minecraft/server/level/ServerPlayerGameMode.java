// Stand-in for the integrated server: the player's game mode.
package net.minecraft.server.level;

public class ServerPlayerGameMode {
    private final boolean creative;

    public ServerPlayerGameMode(boolean creative) {
        this.creative = creative;
    }

    public boolean m_9295_() { return creative; }
}
