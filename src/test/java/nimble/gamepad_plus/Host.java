package nimble.gamepad_plus;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;

import nimble.gamepad_plus.controller.ControllerConfigManager;
import nimble.gamepad_plus.controller.ControllerKeyEvent;
import nimble.gamepad_plus.controller.ControllerKeyMapping;
import nimble.gamepad_plus.controller.ControllerKeyMapping.ControllerKey;

import org.lwjgl.glfw.GLFW;

/** Boots the stand-in host once per test JVM (each test class has its own JVM) and drives the virtual pad. */
public final class Host {
    /**
     * The same order as GLFW's gamepad button numbers, so indexOf(key) gives a key's number.
     */
    public static final List<ControllerKey> BUTTONS = List.of(ControllerKey.A, ControllerKey.B, ControllerKey.X, ControllerKey.Y,
        ControllerKey.LB, ControllerKey.RB, ControllerKey.BACK, ControllerKey.START, ControllerKey.GUIDE, ControllerKey.L3,
        ControllerKey.R3, ControllerKey.DPAD_UP, ControllerKey.DPAD_RIGHT, ControllerKey.DPAD_DOWN, ControllerKey.DPAD_LEFT);
    public static Minecraft mc;
    public static File dir;

    public static Minecraft boot(boolean creative) throws Exception {
        return boot(creative, Files.createTempDirectory("gamepad_plus").toFile());
    }

    public static Minecraft boot(boolean creative, File gameDir) {
        // Only the first call boots. Later calls return the same client and ignore creative and
        // gameDir.
        if (mc == null) {
            dir = gameDir;
            mc = new Minecraft(gameDir);
            mc.joinWorld(creative);
            GLFW.connectGamepad(0, "Virtual Pad");
        }
        return mc;
    }

    /** After a test: the last poll's queued work lands on the screen it was meant for, then the screen, settings and bindings go back. */
    public static void putBack() {
        during(30);
        mc.m_91152_(null);
        ControllerConfigManager.controllerConfig = new ControllerConfigManager.ControllerConfig();
        ControllerKeyMapping.setDefaultData();
    }

    /** Runs client ticks until the condition holds; fails after 3 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 3000;
        while (!condition.getAsBoolean()) {
            // fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            mc.runTick();
            try {
                // The short sleep lets real time pass between ticks, which timed conditions rely
                // on.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs client ticks for the given time, for checking that something does not happen. */
    public static void during(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The wait is bounded by waitFor's 3 seconds, so a time over 3000 ms fails.
        waitFor("time to pass", () -> System.currentTimeMillis() >= end);
    }

    public static void hold(ControllerKey key, boolean down) {
        GLFW.setGamepadButton(0, BUTTONS.indexOf(key), down);
        // Waits until the mod's own key state shows the change, so the next step sees it.
        waitFor(key + (down ? " down" : " up"), () -> ControllerKeyEvent.isSingleKeyPressed.get(key) == down);
    }

    /** One press of 40 ms, as short as a person's, and the release. */
    public static void tap(ControllerKey key) {
        hold(key, true);
        during(40);
        hold(key, false);
    }

    /** Sets an axis and waits until a poll has read it. */
    public static void axis(int axis, float value) {
        GLFW.setGamepadAxis(0, axis, value);
        during(30);
    }

    /** Moves the mouse to a point in GUI units. */
    public static void mouseAt(double guiX, double guiY) {
        // Window coordinates are twice the GUI units. cursor() in MenusTest halves them back.
        GLFW.glfwSetCursorPos(1L, guiX * 2, guiY * 2);
    }

    public static void click(double guiX, double guiY) {
        mouseAt(guiX, guiY);
        mc.mouseButton(0, true);
        mc.mouseButton(0, false);
        // One tick lets the handling of the click run before the caller checks.
        mc.runTick();
    }

    public static boolean drawn(String text) {
        // Ticks first, so the frame holds what is drawn now.
        mc.runTick();
        return mc.frame.drawn.stream().anyMatch(s -> s.contains(text));
    }
}
