/*
 * Checks what one boot of the stub client leaves behind. The mod must load from its mods.toml,
 * with the config, key mapping and client setup events delivered to it. The boot must also set the
 * default icon style, write the first-start data and config files, and post the chat line when it
 * joins the world.
 */
package nimble.gamepad_plus;

import static nimble.gamepad_plus.Host.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;

import com.google.gson.Gson;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.MutableComponent;

import nimble.gamepad_plus.controller.ControllerConfigManager;
import nimble.gamepad_plus.controller.ControllerKeyEvent;
import nimble.gamepad_plus.controller.ControllerKeyMapping;
import nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerKey;
import nimble.gamepad_plus.estetic.StylesManager;
import nimble.gamepad_plus.gamepad_plus.Config;
import nimble.gamepad_plus.init.ModKeyMappings;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
    @BeforeAll
    static void boot() throws Exception {
        Host.boot(false);
    }

    @Test
    void modLoadsFromModsToml() {
        // This is true because the common config written on first start holds toggleSneak = true.
        assertTrue(Config.toggleSneak, "the COMMON config was loaded and its Loading event reached Config");
        assertTrue(Arrays.asList(mc.f_91066_.f_92059_).contains(ModKeyMappings.open_settings), "RegisterKeyMappingsEvent reached ModKeyMappings");
        // Polling that has been set up gives a pressed state for every ControllerKey except NULL;
        // EnumSet.copyOf throws on an empty key set, so a missing setup fails with an exception.
        assertEquals(EnumSet.complementOf(EnumSet.of(ControllerKey.NULL)), EnumSet.copyOf(ControllerKeyEvent.isSingleKeyPressed.keySet()), "client setup started the polling");
        assertEquals("default", StylesManager.currentStyle.StyleName);
        GuiGraphics gg = new GuiGraphics();
        // Worked example: B's normal icon is at uv 16,0 and its pressed icon at 16,16, the same
        // column one 16-pixel row down.
        StylesManager.getIconData(ControllerKey.B).renderNormal(gg, 0, 0);
        StylesManager.getIconData(ControllerKey.B).renderPressed(gg, 0, 0);
        assertEquals("blit gamepad_plus:textures/styles/default_icons.png 0,0 uv 16,0 16x16 as 16x16", gg.drawn.get(0));
        assertEquals("blit gamepad_plus:textures/styles/default_icons.png 0,0 uv 16,16 16x16 as 16x16", gg.drawn.get(1));
    }

    @Test
    void firstStartWritesTheDataFilesAndTheConfig() throws Exception {
        File data = new File(Host.dir, "config/gamepad_plus");
        Map<?, ?> config = new Gson().fromJson(Files.readString(new File(data, "controller_config.data").toPath()), Map.class);
        // The file must equal a fresh ControllerConfig sent through Gson, so both sides hold
        // numbers as Double.
        assertEquals(new Gson().fromJson(new Gson().toJson(new ControllerConfigManager.ControllerConfig()), Map.class), config);
        Map<?, ?> keys = new Gson().fromJson(Files.readString(new File(data, "controller_key_mapping.data").toPath()), Map.class);
        assertTrue(keys.keySet().containsAll(ControllerKeyMapping.ControllerKeyMappingList));
        // The defaults are attack on RT alone, settings on BACK + R3, and chat unbound with both
        // keys NULL.
        assertEquals(Map.of("a", "RT", "b", "NULL"), keys.get("key.attack"));
        assertEquals(Map.of("a", "BACK", "b", "R3"), keys.get("gamepad_plus.key.screen.open_settings"));
        assertEquals(Map.of("a", "NULL", "b", "NULL"), keys.get("key.chat"));
        assertTrue(Files.readString(new File(Host.dir, "config/gamepad_plus-common.toml").toPath()).contains("toggleSneak = true"));
    }

    @Test
    void joiningAWorldPutsTheBetaLineInTheChat() {
        // getString joins the text of the line and its siblings; the link sits on the first
        // sibling.
        MutableComponent line = (MutableComponent) mc.f_91065_.m_93076_().messages.get(0);
        assertEquals("Gamepad Plus is in beta. Report problems and ideas here: https://community.example/gamepad", line.getString());
        ClickEvent link = ((MutableComponent) line.getSiblings().get(0)).getStyle().getClickEvent();
        assertEquals(ClickEvent.Action.OPEN_URL, link.getAction());
        assertEquals("https://community.example/gamepad", link.getValue());
    }
}
