/*
 * Plays in the world the boot joins, with the simulated pad on id 0. Each test checks how the mod
 * turns buttons, triggers and sticks into pressed states, player input, camera turns with move
 * packets, mapping presses and clicks, and screens. Tests edit the live ControllerConfig and the
 * key map directly. After Host.putBack, config is read again from the static, so the next test
 * edits the object the mod reads. Input reaches the mod on a later poll, hence the during and
 * waitFor calls after each step.
 */
package nimble.gamepad_plus;

import static nimble.gamepad_plus.Host.axis;
import static nimble.gamepad_plus.Host.during;
import static nimble.gamepad_plus.Host.hold;
import static nimble.gamepad_plus.Host.mc;
import static nimble.gamepad_plus.Host.tap;
import static nimble.gamepad_plus.Host.waitFor;
import static nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerKey.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.util.Tuple;
import net.minecraft.world.entity.vehicle.Boat;

import nimble.gamepad_plus.controller.ControllerConfigManager;
import nimble.gamepad_plus.controller.ControllerKeyEvent;
import nimble.gamepad_plus.controller.ControllerKeyMapping;
import nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerKey;
import nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerValue;
import nimble.gamepad_plus.gamepad_plus.Config;
import nimble.gamepad_plus.screen.ControllerSettingsScreen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class WorldPlayTest {
    static ControllerConfigManager.ControllerConfig config;
    static LocalPlayer player;

    @BeforeAll
    static void boot() throws Exception {
        Host.boot(false);
        config = ControllerConfigManager.controllerConfig;
        player = mc.f_91074_;
    }

    @AfterEach
    void putBack() {
        Host.putBack();
        config = ControllerConfigManager.controllerConfig;
    }

    /**
     * A ControllerValues pair is (vertical, horizontal): the first element holds the vertical
     * value and the second the horizontal.
     */
    static float stick(ControllerValue value, boolean vertical) {
        Tuple<Float, Float> pair = ControllerKeyEvent.ControllerValues.get(value);
        return vertical ? pair.m_14418_() : pair.m_14419_();
    }

    @Test
    void readingThePad() {
        hold(A, true);
        during(30);
        assertTrue(ControllerKeyEvent.isSingleKeyPressed.get(A));
        // The click flag is the second element and stays true for one poll only, so 30 ms into the
        // hold it is already false.
        assertFalse(ControllerKeyEvent.isSingleKeyClicked.get(A).m_14419_(), "a click lasts one poll");
        hold(A, false);
        // Axis 5 is the right trigger, resting at -1; only full travel, 1, counts as RT pressed.
        axis(5, 0.9f);
        assertFalse(ControllerKeyEvent.isSingleKeyPressed.get(RT), "a trigger short of full travel");
        axis(5, 1f);
        assertTrue(ControllerKeyEvent.isSingleKeyPressed.get(RT));
        axis(5, -1f);
        // Axis 0 is the left stick's X. Worked example: 0.08 falls in the deadzone and reads 0,
        // while 0.5 reads -0.5 (the sign is flipped by default) and +0.5 once left X is inverted.
        axis(0, 0.08f);
        assertEquals(0f, stick(ControllerValue.LEFT_AXIS, false), 0.0001f, "inside the deadzone");
        axis(0, 0.5f);
        assertEquals(-0.5f, stick(ControllerValue.LEFT_AXIS, false));
        config.joystick_left_x_inverted = true;
        during(30);
        assertEquals(0.5f, stick(ControllerValue.LEFT_AXIS, false));
        // With the sticks swapped, axis 0 feeds RIGHT_AXIS and the inversion goes with the slot.
        // Right X is not inverted, so the default sign gives -0.5 even though left X inversion is
        // still on.
        config.joystick_inverted = true;
        during(30);
        assertEquals(-0.5f, stick(ControllerValue.RIGHT_AXIS, false), "swapped: the left stick turns the camera");
        assertEquals(0f, stick(ControllerValue.LEFT_AXIS, false), 0.0001f);
        axis(0, 0f);
        // Only the pad on controller_id is read: button 0 on pad 1 shows as A only once the id is
        // 1, and is released once the id is back on 0.
        GLFW.connectGamepad(1, "Other Pad");
        GLFW.setGamepadButton(1, 0, true);
        during(30);
        assertFalse(ControllerKeyEvent.isSingleKeyPressed.get(A), "a pad on another id");
        config.controller_id = 1;
        waitFor("pad 1 read", () -> ControllerKeyEvent.isSingleKeyPressed.get(A));
        GLFW.disconnectGamepad(1);
        config.controller_id = 0;
        waitFor("pad 0 read", () -> !ControllerKeyEvent.isSingleKeyPressed.get(A));
    }

    @Test
    void movement() {
        // Axis 1 at -1 (stick up) gives forward 1, and axis 0 at 1 gives left impulse -1, that is,
        // right.
        axis(1, -1f);
        axis(0, 1f);
        waitFor("forward and right", () -> player.input.f_108567_ == 1f && player.input.f_108566_ == -1f);
        tap(R3);
        // With toggleSneak on, one tap of R3 turns sneak on and the next turns it off; forward
        // drops to 0.3 while sneaking.
        waitFor("sneak toggled on", () -> player.input.f_108573_);
        assertEquals(0.3f, player.input.f_108567_, 0.001f);
        tap(R3);
        waitFor("sneak toggled off", () -> !player.input.f_108573_);
        // With toggleSneak off, sneak lasts only as long as R3 is held.
        Config.toggleSneak = false;
        hold(R3, true);
        waitFor("sneak held", () -> player.input.f_108573_);
        hold(R3, false);
        waitFor("sneak let go", () -> !player.input.f_108573_);
        Config.toggleSneak = true;
        axis(0, 0f);
        axis(1, 0f);
        hold(A, true);
        waitFor("jumping", () -> player.input.f_108572_);
        hold(A, false);
        waitFor("not jumping", () -> !player.input.f_108572_);
        // GLFW key 32 is space; with the pad idle the keyboard's jump still shows, so the mod does
        // not overwrite it.
        mc.pressKey(32, true);
        during(30);
        assertTrue(player.input.f_108572_, "the keyboard's jump key wins");
        mc.pressKey(32, false);
        // In a boat the stick presses the forward and right mappings instead of setting input, and
        // the keyboard's W (87) stays down while the pad is idle.
        player.vehicle = new Boat();
        mc.pressKey(87, true);
        during(100);
        assertTrue(mc.f_91066_.f_92085_.m_90857_(), "the keyboard drives the boat too");
        mc.pressKey(87, false);
        axis(1, -1f);
        axis(0, 1f);
        waitFor("boat forward and right", () -> mc.f_91066_.f_92085_.m_90857_() && mc.f_91066_.f_92088_.m_90857_());
        axis(1, 0f);
        axis(0, 0f);
        // Letting the stick go releases both mappings.
        waitFor("boat keys up", () -> !mc.f_91066_.f_92085_.m_90857_() && !mc.f_91066_.f_92088_.m_90857_());
        player.vehicle = null;
    }

    @Test
    void camera() {
        // Worked example: at sensitivity 2 with axis 2 (right X) at 0.5, each poll turns yaw by
        // 0.5 × 2 = 1 degree and sends one rotation packet, so five packets mean 5 degrees.
        config.joystick_camera_sensitivity = 2;
        List<Object> sent = player.f_108617_.sent;
        float yaw = player.m_146908_(), pitch = player.m_146909_();
        int packets = sent.size();
        axis(2, 0.5f);
        during(100);
        axis(2, 0f);
        float turned = player.m_146908_() - yaw;
        assertTrue(turned > 3, "turned " + turned);
        assertEquals(turned, (sent.size() - packets) * 0.5f * 2, 0.01f, "stick × sensitivity on each poll, one packet each");
        assertEquals(pitch, player.m_146909_());
        ServerboundMovePlayerPacket.Rot last = (ServerboundMovePlayerPacket.Rot) sent.get(sent.size() - 1);
        assertEquals(player.m_146908_(), last.yRot);
        packets = sent.size();
        during(50);
        // A stick at rest sends no packets.
        assertEquals(packets, sent.size(), "no packet while the view stays");
        // Axis 3 (right Y) looks down when positive, and pitch stops at 90.
        axis(3, 0.5f);
        waitFor("looking down", () -> player.m_146909_() > pitch + 3);
        axis(3, 1f);
        waitFor("straight down", () -> player.m_146909_() >= 90);
        during(50);
        assertEquals(90f, player.m_146909_(), "the view does not turn over");
        axis(3, 0f);
        // Pitch is put back by hand for the other tests.
        player.m_146926_(pitch);
    }

    @Test
    void actions() {
        // In the world the mouse sets attack through the stub's mouse mappings, and the idle pad
        // leaves it down.
        mc.mouseButton(0, true);
        during(50);
        assertTrue(mc.f_91066_.keyAttack.m_90857_(), "the mouse holds attack");
        mc.mouseButton(0, false);
        // Triggers at full travel hold attack (axis 5, RT) and use (axis 4), and release them back
        // at -1.
        axis(5, 1f);
        waitFor("attack held", () -> mc.f_91066_.keyAttack.m_90857_());
        axis(5, -1f);
        waitFor("attack let go", () -> !mc.f_91066_.keyAttack.m_90857_());
        axis(4, 1f);
        waitFor("use held", () -> mc.f_91066_.keyUse.m_90857_());
        axis(4, -1f);
        waitFor("use let go", () -> !mc.f_91066_.keyUse.m_90857_());

        // f_35977_ is the selected hotbar slot. Holding RB steps right and wraps 8 to 0, then
        // repeats no sooner than about 150 ms, hence the 140 ms lower bound.
        player.m_150109_().f_35977_ = 8;
        hold(RB, true);
        waitFor("8 wraps to 0", () -> player.m_150109_().f_35977_ == 0);
        long first = System.currentTimeMillis();
        waitFor("repeat", () -> player.m_150109_().f_35977_ == 1);
        assertTrue(System.currentTimeMillis() - first >= 140, "repeats at most every 150 ms");
        hold(RB, false);
        player.m_150109_().f_35977_ = 0;
        // LB steps left, wrapping 0 to 8.
        hold(LB, true);
        waitFor("0 wraps to 8", () -> player.m_150109_().f_35977_ == 8);
        hold(LB, false);

        int drops = mc.f_91066_.keyDrop.clicks();
        hold(B, true);
        during(100);
        hold(B, false);
        // Holding B for 100 ms gives one drop click, not repeats.
        assertEquals(drops + 1, mc.f_91066_.keyDrop.clicks(), "one click a press");
        // Each of these default buttons clicks its mapping once per tap.
        for (Object[] bound : new Object[][] {{Y, mc.f_91066_.keyInventory}, {X, mc.f_91066_.keySwapOffhand},
            {L3, mc.f_91066_.keyTogglePerspective}, {BACK, mc.f_91066_.keyPlayerList}}) {
            KeyMapping mapping = (KeyMapping) bound[1];
            int clicks = mapping.clicks();
            tap((ControllerKey) bound[0]);
            waitFor(mapping.m_90860_() + " clicked", () -> mapping.clicks() == clicks + 1);
        }
        // A binding put straight into keyMappings works without saving.
        ControllerKeyMapping.keyMappings.put("key.sprint", new Tuple<>(GUIDE, NULL));
        tap(GUIDE);
        waitFor("sprinting", player::isSprinting);
        tap(START);
        waitFor("pause screen", () -> mc.f_91080_ instanceof PauseScreen);
    }

    @Test
    void settingsComboAndScreenshotInAnyContext() {
        hold(BACK, true);
        tap(R3);
        hold(BACK, false);
        waitFor("settings screen", () -> mc.f_91080_ instanceof ControllerSettingsScreen);
        ControllerKeyMapping.keyMappings.put("key.screenshot", new Tuple<>(GUIDE, NULL));
        tap(GUIDE);
        File shots = new File(Host.dir, "screenshots");
        waitFor("a screenshot", () -> shots.list() != null && shots.list().length == 1 && shots.list()[0].endsWith(".png"));
        waitFor("reported in the chat", () -> mc.f_91065_.m_93076_().messages.stream().anyMatch(m -> m.getString().equals("Saved screenshot as " + shots.list()[0])));
    }

    @Test
    void nothingWithoutThePadOrABinding() {
        // With no pad on id 5, pad 0's button 1 (B) is not read and nothing drops.
        config.controller_id = 5;
        during(30);
        int drops = mc.f_91066_.keyDrop.clicks();
        GLFW.setGamepadButton(0, 1, true);
        during(60);
        GLFW.setGamepadButton(0, 1, false);
        assertFalse(ControllerKeyEvent.isSingleKeyPressed.get(B));
        assertEquals(drops, mc.f_91066_.keyDrop.clicks());
        config.controller_id = 0;
        // key.chat is bound to NULL by default, so no tap clicks it; GUIDE is in the list, so a
        // sprint binding left on it by another test would show here.
        for (ControllerKey key : List.of(A, B, X, Y, LB, RB, L3, GUIDE, DPAD_UP, DPAD_DOWN, DPAD_LEFT, DPAD_RIGHT)) tap(key);
        assertEquals(0, mc.f_91066_.keyChat.clicks(), "key.chat has no binding");
        assertFalse(player.isSprinting());
    }
}
