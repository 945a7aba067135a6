package nimble.gamepad_plus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import com.google.gson.Gson;

import nimble.gamepad_plus.controller.ControllerConfigManager;

import org.junit.jupiter.api.Test;

class UnreadableConfigTest {
    @Test
    void anUnreadableControllerConfigLeavesTheDefaults() throws Exception {
        File dir = Files.createTempDirectory("gamepad_plus").toFile();
        File data = new File(dir, "config/gamepad_plus");
        data.mkdirs();
        Files.writeString(new File(data, "controller_config.data").toPath(), "{\"controller_id\": 3, \"joystick_inverted\": tru");
        Host.boot(false, dir);
        Gson gson = new Gson();
        assertEquals(gson.toJson(new ControllerConfigManager.ControllerConfig()), gson.toJson(ControllerConfigManager.controllerConfig));
    }
}
