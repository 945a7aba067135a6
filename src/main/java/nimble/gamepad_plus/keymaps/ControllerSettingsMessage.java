/*
 * Defines a network message of two ints, type and pressedms. The buffer method writes them and the
 * FriendlyByteBuf constructor reads them back in the same order. It is registered at common setup
 * through Mod.addNetworkMessage, and its handler only marks the packet handled.
 */
package nimble.gamepad_plus.keymaps;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ControllerSettingsMessage {

	/**
	 * ModKeyMappings sends 0 on key press and 1 on release; pressedms is 0 on press and the hold
	 * time on release.
	 */
	int type;
	int pressedms;
	public ControllerSettingsMessage(int type, int pressedms) {
		this.type = type;
		this.pressedms = pressedms;
	}
	/**
	 * The reads must match the order in which buffer writes the fields: type first, then
	 * pressedms.
	 */
	public ControllerSettingsMessage(FriendlyByteBuf buffer) {
		this.type = buffer.readInt();
		this.pressedms = buffer.readInt();
	}

	public static void buffer(ControllerSettingsMessage message, FriendlyByteBuf buffer) {
		buffer.writeInt(message.type);
		buffer.writeInt(message.pressedms);
	}

	public static void handler(ControllerSettingsMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
		NetworkEvent.Context context = contextSupplier.get();
		// nothing to process, the packet is only acknowledged
		context.setPacketHandled(true);
	}

	@SubscribeEvent
	public static void registerMessage(FMLCommonSetupEvent event) {
		nimble.gamepad_plus.gamepad_plus.Mod.addNetworkMessage(ControllerSettingsMessage.class, ControllerSettingsMessage::buffer, ControllerSettingsMessage::new, ControllerSettingsMessage::handler);
	}

}
