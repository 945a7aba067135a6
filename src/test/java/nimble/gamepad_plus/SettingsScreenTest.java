/*
 * Tests the controller settings screen by driving the stub client through Host. Each test opens
 * the screen with setScreen, clicks and drags in GUI units on the 427×240 scaled window, and feeds
 * simulated pad input. It then checks either the strings the last frame logged ("text …", "blit
 * …") or the mod's static state in ControllerKeyMapping.keyMappings and
 * ControllerConfigManager.controllerConfig. One client boots for the whole class and every test
 * ends with Host.putBack. Pad input reaches the mod on a later poll, so checks after it wait with
 * waitFor instead of asserting at once.
 */
package nimble.gamepad_plus;

import static nimble.gamepad_plus.Host.axis;
import static nimble.gamepad_plus.Host.click;
import static nimble.gamepad_plus.Host.drawn;
import static nimble.gamepad_plus.Host.during;
import static nimble.gamepad_plus.Host.hold;
import static nimble.gamepad_plus.Host.mc;
import static nimble.gamepad_plus.Host.mouseAt;
import static nimble.gamepad_plus.Host.tap;
import static nimble.gamepad_plus.Host.waitFor;
import static nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerKey.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.util.Tuple;
import net.minecraftforge.network.NetworkEvent;

import nimble.gamepad_plus.controller.ControllerConfigManager;
import nimble.gamepad_plus.controller.ControllerKeyEvent;
import nimble.gamepad_plus.controller.ControllerKeyMapping;
import nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerKey;
import nimble.gamepad_plus.gamepad_plus.Mod;
import nimble.gamepad_plus.screen.ControllerSettingsScreen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SettingsScreenTest {
    /**
     * Prefixes of blit entries in the draw log, one for the icon sheet and one for the settings
     * GUI texture; a test appends "x,y uv u,v size" to match a single draw at a known spot.
     */
    static final String ICONS = "blit gamepad_plus:textures/styles/default_icons.png ", GUI = "blit gamepad_plus:textures/gui/controller_settings_gui.png ";

    @BeforeAll
    static void boot() throws Exception {
        Host.boot(false);
    }

    @AfterEach
    void putBack() {
        Host.putBack();
    }

    /**
     * In the stub client, setScreen stores the screen and calls its init with the scaled size
     * 427×240, so every position below is in those units.
     */
    static ControllerSettingsScreen open() {
        ControllerSettingsScreen screen = new ControllerSettingsScreen();
        mc.m_91152_(screen);
        return screen;
    }

    /**
     * Reads a private field of a delivered network message by name; a renamed field throws
     * NoSuchFieldException and fails the test.
     */
    static Object field(Object message, String name) throws Exception {
        Field field = message.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(message);
    }

    /**
     * The pair bound to a mapping id, null for an unknown id: m_14418_ is the first key and
     * m_14419_ the second, which are saved as "a" and "b" (see saveWritesBothFiles).
     */
    static Tuple<ControllerKey, ControllerKey> binding(String id) {
        return ControllerKeyMapping.keyMappings.get(id);
    }

    /**
     * The order is press, move, then one tick, because the stub tick sends mouseDragged only while
     * a button is down and the cursor differs from where the previous tick left it. The whole move
     * therefore arrives as one drag with the full delta, followed by the release and a second
     * tick.
     */
    static void drag(double fromX, double fromY, double toX, double toY) {
        mouseAt(fromX, fromY);
        mc.mouseButton(0, true);
        mouseAt(toX, toY);
        mc.runTick();
        mc.mouseButton(0, false);
        mc.runTick();
    }

    @Test
    void theZKeyOpensItAndTellsTheServer() throws Exception {
        List<NetworkEvent.Context> delivered = Mod.PACKET_HANDLER.delivered;
        int before = delivered.size();
        // The screen is checked right after pressKey with no tick in between; pressKey only sets
        // and clicks mappings, so the screen must open from the mapping's set call.
        mc.pressKey(GLFW.GLFW_KEY_Z, true);
        assertTrue(mc.f_91080_ instanceof ControllerSettingsScreen);
        during(120);
        // The release still reaches the mapping although a screen is now open, because the stub
        // client unsets mappings on every release.
        mc.pressKey(GLFW.GLFW_KEY_Z, false);
        // Exactly two messages: the press (type 0, pressedms 0) and then the release (type 1),
        // which carries how long Z was held, at least the 120 ms waited.
        assertEquals(before + 2, delivered.size());
        Object press = delivered.get(before).message, release = delivered.get(before + 1).message;
        assertEquals(List.of(0, 0), List.of(field(press, "type"), field(press, "pressedms")));
        assertEquals(1, field(release, "type"));
        assertTrue((int) field(release, "pressedms") >= 120, "held " + field(release, "pressedms") + " ms");
        assertTrue(delivered.get(before).getPacketHandled() && delivered.get(before + 1).getPacketHandled());
    }

    @Test
    void pagesWrapAndCancelACapture() {
        ControllerSettingsScreen screen = open();
        // Next is at 283,195 and previous at 143,195; the three pages cycle both ways, so previous
        // from Key Bindings lands on Joysticks.
        assertTrue(drawn("text Key Bindings"));
        click(283, 195);
        assertTrue(drawn("text Select Controller"));
        click(283, 195);
        assertTrue(drawn("text Joysticks"));
        click(283, 195);
        assertTrue(drawn("text Key Bindings"));
        click(143, 195);
        assertTrue(drawn("text Joysticks"));
        click(283, 195);
        // Starts a key capture on a row; changing page must end it.
        click(200, 75);
        waitFor("capture waiting", screen::getInputKeySet);
        click(143, 195);
        assertFalse(screen.getInputKeySet());
    }

    @Test
    void keyBindingsPage() {
        ControllerSettingsScreen screen = open();
        // One tick, so that frame holds a rendered frame of this screen.
        mc.runTick();
        List<String> texts = mc.frame.drawn.stream().filter(s -> s.startsWith("text ")).toList();
        List<String> headers = List.of("text Gamepad Plus", "text key.categories.gameplay", "text key.categories.inventory",
            "text key.categories.misc", "text key.categories.movement", "text key.categories.multiplayer");
        // The category headers must be drawn in this order, the mod's own category before the
        // game's.
        for (int i = 1; i < headers.size(); i++) assertTrue(texts.indexOf(headers.get(i - 1)) < texts.indexOf(headers.get(i)), headers.get(i));
        assertTrue(texts.contains("text Menu: Select"));
        assertTrue(drawn(ICONS + "269,168 uv 0,0 16x16 as 16x16"), "the A icon of Menu: Select");
        // A two-key binding draws both icons 20 units apart with the first key on the left: BACK
        // at 249 and R3 at 269.
        assertTrue(drawn(ICONS + "249,68 uv 240,0 16x16") && drawn(ICONS + "269,68 uv 128,0 16x16"), "BACK + R3 of Open Controller Settings");

        // Unscrolled, the row blit at x 140 sits at y 46. Dragging down 350 scrolls to the end and
        // is clamped there, which puts it at -534, 580 units up. Dragging up 170 brings it back to
        // exactly 46, so the top is clamped too.
        drag(126, 50, 126, 400);
        assertTrue(drawn(GUI + "140,-534 uv 0,236"), "scrolled to the last of 36 rows");
        drag(126, 170, 126, 0);
        assertTrue(drawn(GUI + "140,46 uv 0,236"));

        click(200, 175);
        waitFor("capture waiting", screen::getInputKeySet);
        // A single tap captures X as the first key and clears the second to NULL.
        tap(X);
        waitFor("Menu: Select on X", () -> binding("gamepad_plus.key.screen.select").m_14418_() == X);
        assertEquals(NULL, binding("gamepad_plus.key.screen.select").m_14419_());
        click(200, 135);
        waitFor("capture waiting", screen::getInputKeySet);
        // LB is held first and RB tapped while it is down, which gives LB + RB; the 40 ms lets a
        // poll see LB alone before RB arrives.
        hold(LB, true);
        during(40);
        tap(RB);
        hold(LB, false);
        waitFor("Pause Menu on LB + RB", () -> binding("gamepad_plus.key.pause_screen").m_14419_() == RB);
        assertEquals(LB, binding("gamepad_plus.key.pause_screen").m_14418_());
        click(200, 155);
        waitFor("capture waiting", screen::getInputKeySet);
        // Moving a stick during a capture ends it with the first key NULL.
        axis(0, 0.5f);
        waitFor("Menu: Close cleared", () -> binding("gamepad_plus.key.screen.close").m_14418_() == NULL);
        axis(0, 0f);
        click(200, 95);
        waitFor("capture waiting", screen::getInputKeySet);
        // A second click on the capturing row cancels the capture, so the Y tapped next is not
        // captured.
        click(200, 95);
        assertFalse(screen.getInputKeySet());
        tap(Y);
        during(50);
        assertEquals(RB, binding("gamepad_plus.key.hotbar.scrollright").m_14418_(), "a cancelled capture keeps the binding");

        // Back in play with no screen, the combo set above opens the pause screen, so edits reach
        // play before any save.
        mc.m_91152_(null);
        hold(LB, true);
        tap(RB);
        hold(LB, false);
        waitFor("the new binding works in play", () -> mc.f_91080_ instanceof PauseScreen);
    }

    @Test
    void selectControllerPage() {
        // A second virtual pad on id 1 joins the one on id 0. The rows are 20 units apart: the row
        // at 75 selects id 1, and the one at 95 later selects id 2.
        GLFW.connectGamepad(1, "Second Pad");
        open();
        click(283, 195);
        assertTrue(drawn("text Virtual Pad") && drawn("text Second Pad"));
        click(200, 75);
        assertEquals(1, ControllerConfigManager.controllerConfig.controller_id);
        // Button 0 on pad 1 reads as A once id 1 is selected.
        GLFW.setGamepadButton(1, 0, true);
        waitFor("pad 1 read", () -> ControllerKeyEvent.isSingleKeyPressed.get(A));
        GLFW.setGamepadButton(1, 0, false);
        waitFor("pad 1 let go", () -> !ControllerKeyEvent.isSingleKeyPressed.get(A));
        GLFW.connectGamepad(2, "Third Pad");
        // The list refreshes while the page stays open.
        waitFor("a pad plugged in while the page is open", () -> drawn("text Third Pad"));
        click(200, 95);
        assertEquals(2, ControllerConfigManager.controllerConfig.controller_id);
        GLFW.disconnectGamepad(2);
        GLFW.disconnectGamepad(1);
        // Puts back the pads and id 0, which the other tests poll.
        ControllerConfigManager.controllerConfig.controller_id = 0;
    }

    @Test
    void joysticksPage() {
        // config is the live object, so slider and toggle changes show in it at once, without
        // saving.
        ControllerConfigManager.ControllerConfig config = ControllerConfigManager.controllerConfig;
        open();
        // Previous from Key Bindings wraps to Joysticks.
        click(143, 195);
        drag(180, 112, 212, 112);
        assertEquals(2.55, config.joystick_gui_sensitivity, 0.001, "the value the slider shows");
        drag(180, 142, 249, 142);
        assertEquals(5, config.joystick_camera_sensitivity, 0.001);
        click(275, 169);
        assertTrue(config.joystick_inverted);
        // A toggle's blit at uv 226,241 means on, and 212,241 means off.
        assertTrue(drawn(GUI + "269,163 uv 226,241 14x14"), "the swap toggle shows on");

        // Opens the left-stick page, whose toggles at 76 and 106 invert X and Y for that stick
        // only.
        click(200, 58);
        assertTrue(drawn("text Invert X axis"));
        click(275, 76);
        click(275, 106);
        assertTrue(config.joystick_left_x_inverted && config.joystick_left_y_inverted);
        assertFalse(config.joystick_right_x_inverted || config.joystick_right_y_inverted);
        assertTrue(drawn(GUI + "269,70 uv 226,241 14x14") && drawn(GUI + "269,100 uv 226,241 14x14"));
        drag(150, 176, 224, 176);
        assertEquals(0.9, config.joystick_left_deadzone, 0.001);
        // Returns to the main joystick page.
        click(147, 53);
        assertTrue(drawn("text Menu cursor sensitivity"));

        // Opens the right-stick page, which has its own deadzone: setting it to 0.5 keeps the left
        // one at 0.9.
        click(200, 78);
        assertTrue(drawn(GUI + "269,70 uv 212,241 14x14"), "the right stick is not inverted");
        drag(150, 176, 187, 176);
        assertEquals(0.5, config.joystick_right_deadzone, 0.001);
        assertEquals(0.9, config.joystick_left_deadzone, 0.001);
    }

    @Test
    void saveWritesBothFiles() throws Exception {
        // The values go straight into the static state, not through the screen, and the save
        // button at 125,193 writes both data files before the click returns.
        open();
        ControllerConfigManager.controllerConfig.joystick_camera_sensitivity = 3;
        ControllerKeyMapping.keyMappings.put("key.jump", new Tuple<>(B, X));
        click(125, 193);
        File data = new File(Host.dir, "config/gamepad_plus");
        Map<?, ?> config = new Gson().fromJson(Files.readString(new File(data, "controller_config.data").toPath()), Map.class);
        assertEquals(3.0, config.get("joystick_camera_sensitivity"));
        Map<?, ?> keys = new Gson().fromJson(Files.readString(new File(data, "controller_key_mapping.data").toPath()), Map.class);
        // Gson reads numbers as Double, hence 3.0; a binding is saved as {"a": first key, "b":
        // second key} by enum name.
        assertEquals(Map.of("a", "B", "b", "X"), keys.get("key.jump"));
    }
}
