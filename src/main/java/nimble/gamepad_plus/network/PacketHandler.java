/*
 * Registers the creative quick-move message on the mod channel and sends any message to the server
 * through that same channel.
 */
package nimble.gamepad_plus.network;

import nimble.gamepad_plus.gamepad_plus.Mod;

public class PacketHandler {

    public static void register() {
        Mod.addNetworkMessage(CtoS_CreativeItemQuickMove.class, CtoS_CreativeItemQuickMove::encode, CtoS_CreativeItemQuickMove::new, CtoS_CreativeItemQuickMove::handle);
    }

    public static <MSG> void sendToServer(MSG message) {
        Mod.PACKET_HANDLER.sendToServer(message);
    }
}
