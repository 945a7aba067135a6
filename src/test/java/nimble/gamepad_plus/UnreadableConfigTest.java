/*
 * Boots on a fresh game folder holding unreadable data files and checks that loading falls back to
 * the defaults instead of failing or keeping part of a file.
 */
package nimble.gamepad_plus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import com.google.gson.Gson;

import net.minecraft.util.Tuple;

import nimble.gamepad_plus.controller.ControllerConfigManager;
import nimble.gamepad_plus.controller.ControllerKeyMapping;
import nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerKey;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A start on data files that a write cut short: the controller config empty, the key mapping file not valid data. */
class UnreadableConfigTest {
    static File data;

    @BeforeAll
    static void boot() throws Exception {
        // The folder is passed to Host.boot so the client starts on these files.
        File dir = Files.createTempDirectory("gamepad_plus").toFile();
        data = new File(dir, "config/gamepad_plus");
        data.mkdirs();
        Files.writeString(new File(data, "controller_config.data").toPath(), "");
        Files.writeString(new File(data, "controller_key_mapping.data").toPath(), "{\"key.jump\": {\"a\": \"B\", \"b\": ");
        Host.boot(false, dir);
    }

    @Test
    void anEmptyOrUnreadableControllerConfigLeavesTheDefaults() throws Exception {
        Gson gson = new Gson();
        String defaults = gson.toJson(new ControllerConfigManager.ControllerConfig());
        // The same Gson output as a new ControllerConfig means every field kept its default.
        assertEquals(defaults, gson.toJson(ControllerConfigManager.controllerConfig));
        // The file is cut off mid-value, and controller_id 3 from its readable start is not kept
        // either.
        Files.writeString(new File(data, "controller_config.data").toPath(), "{\"controller_id\": 3, \"joystick_inverted\": tru");
        ControllerConfigManager.loadDataFile();
        assertEquals(defaults, gson.toJson(ControllerConfigManager.controllerConfig));
    }

    @Test
    void anUnreadableKeyMappingFileGetsTheDefaultsBack() throws Exception {
        Tuple<ControllerKey, ControllerKey> jump = ControllerKeyMapping.keyMappings.get("key.jump");
        assertEquals(ControllerKey.A, jump.m_14418_());
        assertEquals(ControllerKey.NULL, jump.m_14419_());
        // After boot the file holds the defaults again: jump is on A, not the B the broken file
        // began with.
        Map<?, ?> keys = new Gson().fromJson(Files.readString(new File(data, "controller_key_mapping.data").toPath()), Map.class);
        assertEquals(Map.of("a", "A", "b", "NULL"), keys.get("key.jump"));
    }
}
