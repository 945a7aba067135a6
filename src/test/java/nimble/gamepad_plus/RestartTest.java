/*
 * Writes saved controller settings and key bindings into a fresh game folder, boots on it, and
 * checks what was loaded. It checks that missing values keep their defaults, that missing ids are
 * added unbound, and that unknown ids are dropped and the keys file is rewritten. It also checks
 * that the stick page of the settings screen still draws while the configured pad id is not the
 * connected one.
 */
package nimble.gamepad_plus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import net.minecraft.util.Tuple;

import nimble.gamepad_plus.controller.ControllerConfigManager;
import nimble.gamepad_plus.controller.ControllerKeyMapping;
import nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerKey;
import nimble.gamepad_plus.screen.ControllerSettingsScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A start on a game folder where the settings screen saved both files before. */
class RestartTest {
    /**
     * Kept so the test can read the file again after boot and see what the load wrote back.
     */
    static File keysFile;

    @BeforeAll
    static void boot() throws Exception {
        File dir = Files.createTempDirectory("gamepad_plus").toFile();
        File data = new File(dir, "config/gamepad_plus");
        data.mkdirs();
        // The file sets id 2, a deadzone, a camera sensitivity and both inversions, but no
        // joystick_gui_sensitivity, which should therefore keep its default.
        Files.writeString(new File(data, "controller_config.data").toPath(), "{\"controller_id\": 2, \"joystick_left_deadzone\": 0.4,"
            + " \"joystick_camera_sensitivity\": 3.5, \"joystick_right_y_inverted\": true, \"joystick_inverted\": true}");
        keysFile = new File(data, "controller_key_mapping.data");
        // Three entries: jump bound to X only, open_settings bound to two keys, and a next_tab id
        // that the load must drop.
        Files.writeString(keysFile.toPath(), "{\"key.jump\": {\"a\": \"X\", \"b\": \"NULL\"}, \"gamepad_plus.key.screen.open_settings\":"
            + " {\"a\": \"GUIDE\", \"b\": \"START\"}, \"gamepad_plus.key.screen.creative.next_tab\": {\"a\": \"RB\", \"b\": \"NULL\"}}");
        // Host boots only once per JVM, so this folder, not a fresh temporary one, is the one in
        // use.
        Host.boot(false, dir);
    }

    static List<ControllerKey> binding(String id) {
        Tuple<ControllerKey, ControllerKey> pair = ControllerKeyMapping.keyMappings.get(id);
        // The pair's first and second key, in that order.
        return List.of(pair.m_14418_(), pair.m_14419_());
    }

    @Test
    void savedSettingsAndBindingsAreReadBack() throws Exception {
        ControllerConfigManager.ControllerConfig config = ControllerConfigManager.controllerConfig;
        assertEquals(2, config.controller_id);
        assertEquals(0.4, config.joystick_left_deadzone);
        assertEquals(3.5, config.joystick_camera_sensitivity);
        assertTrue(config.joystick_right_y_inverted && config.joystick_inverted);
        assertEquals(1, config.joystick_gui_sensitivity, "a value the file lacks keeps its default");

        assertEquals(List.of(ControllerKey.X, ControllerKey.NULL), binding("key.jump"));
        assertEquals(List.of(ControllerKey.GUIDE, ControllerKey.START), binding("gamepad_plus.key.screen.open_settings"));
        // An id the file lacks comes back with both keys NULL.
        assertEquals(List.of(ControllerKey.NULL, ControllerKey.NULL), binding("key.attack"), "a missing id is added unbound");
        assertFalse(ControllerKeyMapping.keyMappings.containsKey("gamepad_plus.key.screen.creative.next_tab"));
        Map<?, ?> saved = new Gson().fromJson(Files.readString(keysFile.toPath()), Map.class);
        // The rewritten file holds every id in ControllerKeyMappingList and no longer holds the
        // dropped one.
        assertTrue(saved.keySet().containsAll(ControllerKeyMapping.ControllerKeyMappingList) && !saved.containsKey("gamepad_plus.key.screen.creative.next_tab"));
    }

    @Test
    void theStickPageShowsWhileTheConfiguredPadIsAbsent() {
        Host.mc.m_91152_(new ControllerSettingsScreen());
        Host.click(143, 195);
        Host.click(200, 58);
        assertTrue(Host.drawn("text Invert X axis"));
    }
}
