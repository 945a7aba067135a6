/*
 * Registers a client key mapping and reports its use to the server. On each press it sends a type
 * 0 ControllerSettingsMessage and opens a ControllerSettingsScreen; on each release it sends type
 * 1 with the time held in milliseconds. A client tick listener calls m_90859_ on the mapping
 * whenever Minecraft.m_91087_().f_91080_ is null.
 */
package nimble.gamepad_plus.init;

import static nimble.gamepad_plus.gamepad_plus.Mod.PACKET_HANDLER;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_Z;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nimble.gamepad_plus.keymaps.ControllerSettingsMessage;
import nimble.gamepad_plus.screen.ControllerSettingsScreen;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModKeyMappings {

    public static final KeyMapping open_settings = new KeyMapping("gamepad_plus.key.screen.open_settings",
        GLFW_KEY_Z,
        "gamepad_plus.gui.controllersettings.category"){
        private boolean isDownOld = false;
        @Override
        public void m_7249_(boolean isDown) {
            super.m_7249_(isDown);
            // Only state changes count: repeated calls with an unchanged isDown send nothing,
            // because isDownOld is updated after both checks.
            if(this.isDownOld != isDown && isDown) {
                //on click
                PACKET_HANDLER.sendToServer(new ControllerSettingsMessage(0, 0));
                Minecraft.m_91087_().m_91152_(new ControllerSettingsScreen());
                open_settings_LASTPRESS = System.currentTimeMillis();
            }else if (this.isDownOld != isDown && !isDown) {
                // Worked example: a press at 1000 ms and a release at 1350 ms give dt 350.
                int dt = (int) (System.currentTimeMillis() - open_settings_LASTPRESS);
                PACKET_HANDLER.sendToServer(new ControllerSettingsMessage(1, dt));
            }
            this.isDownOld = isDown;
        }
    };
    /**
     * Static and shared by the mapping; it is written on press and read on the following release.
     */
    private static long open_settings_LASTPRESS = 0;

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(open_settings);
    }

    @Mod.EventBusSubscriber(Dist.CLIENT)
    public static class KeyEventListener {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if(Minecraft.m_91087_().f_91080_ == null)
                open_settings.m_90859_();
        }
    }
}
