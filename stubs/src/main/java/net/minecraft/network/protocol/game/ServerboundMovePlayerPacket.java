// Stand-in for Minecraft: the player movement packets; Rot carries a new rotation.
package net.minecraft.network.protocol.game;

public abstract class ServerboundMovePlayerPacket {
    public static class Rot extends ServerboundMovePlayerPacket {
        public final float yRot, xRot;
        public final boolean onGround;

        public Rot(float yRot, float xRot, boolean onGround) {
            this.yRot = yRot;
            this.xRot = xRot;
            this.onGround = onGround;
        }
    }
}
