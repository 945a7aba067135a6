// Stand-in for the integrated server: the player on the server side, creative or survival.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode f_8941_;

    public ServerPlayer(boolean creative) {
        this.f_8941_ = new ServerPlayerGameMode(creative);
    }
}
