/*
 * Registers the mod's common config, subscribes the instance to the mod event bus, and fills the
 * network channel through PacketHandler when Forge constructs it. PacketHandler.register calls
 * back into addNetworkMessage, which hands each message the next id from a shared static counter.
 * On client setup it queues the style load and the start of gamepad polling.
 */
package nimble.gamepad_plus.gamepad_plus;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import nimble.gamepad_plus.controller.ControllerKeyEvent;
import nimble.gamepad_plus.estetic.StylesManager;
import nimble.gamepad_plus.network.PacketHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The class Forge constructs. Its name hides Forge's annotation, so the annotation is spelled out.
 */
@net.minecraftforge.fml.common.Mod("gamepad_plus")
public class Mod {
    public static final Logger LOGGER = LogManager.getLogger(Mod.class);
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The protocol string is both what this side reports and what it accepts from the other side,
     * so a peer whose version string differs is refused.
     */
    public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(new ResourceLocation("gamepad_plus", "gamepad_plus"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
    /**
     * Ids come from registration order, so both sides must register the same messages in the same
     * order for ids to match.
     */
    private static int messageID = 0;

    public Mod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // Without this, the @SubscribeEvent method below would never receive FMLClientSetupEvent.
        FMLJavaModLoadingContext.get().getModEventBus().register(this);
        PacketHandler.register();
    }

    /**
     * Each message takes the next id on the channel.
     */
    public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
        // Post-increment gives the first registered message id 0, the next 1, and so on.
        PACKET_HANDLER.registerMessage(messageID++, messageType, encoder, decoder, messageConsumer);
    }

    /**
     * Nothing else loads the icon style or starts the gamepad polling.
     */
    @SubscribeEvent
    public void onClientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the body to the main thread instead of running it during parallel
        // setup.
        event.enqueueWork(() -> {
            StylesManager.loadStyle();
            ControllerKeyEvent.start();
        });
    }
}
