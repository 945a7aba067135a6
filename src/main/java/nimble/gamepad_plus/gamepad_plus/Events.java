/*
 * On client login, builds a chat component from the key gamepad_plus.beta.msg, joins it with a
 * text component whose style carries an OPEN_URL click event, and passes the result to the
 * logging-in player.
 */
package nimble.gamepad_plus.gamepad_plus;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

@net.minecraftforge.fml.common.Mod.EventBusSubscriber(modid = "gamepad_plus", value = Dist.CLIENT)
public class Events {

    @SubscribeEvent
    public static void onClientLogin(final ClientPlayerNetworkEvent.LoggingIn event) {
        // The same address string is both the shown text and the click target, so both literals
        // must change together or the visible link and the opened page will differ.
        var msg = Component.m_237115_("gamepad_plus.beta.msg").m_130940_(ChatFormatting.LIGHT_PURPLE).m_7220_(
            Component.m_237113_("https://community.example/gamepad").m_6270_(
            Style.f_131099_.m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://community.example/gamepad")).m_131162_(true)
            ));
        event.getPlayer().m_213846_(msg);
    }
}
