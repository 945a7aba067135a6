// Stand-in for LWJGL's GLFW and the gamepad device: virtual pads by joystick id, and the mouse cursor. Thread-safe.
package org.lwjgl.glfw;

import java.util.HashMap;
import java.util.Map;

/**
 * connectGamepad, disconnectGamepad, setGamepadButton, setGamepadAxis, cursorX and cursorY have no
 * GLFW counterpart; they let outside code drive the virtual devices.
 */
public class GLFW {
    public static final int GLFW_KEY_Z = 90;
    public static final int GLFW_PRESS = 1, GLFW_JOYSTICK_LAST = 15;
    public static final int GLFW_GAMEPAD_BUTTON_A = 0, GLFW_GAMEPAD_BUTTON_B = 1, GLFW_GAMEPAD_BUTTON_X = 2, GLFW_GAMEPAD_BUTTON_Y = 3,
        GLFW_GAMEPAD_BUTTON_LEFT_BUMPER = 4, GLFW_GAMEPAD_BUTTON_RIGHT_BUMPER = 5, GLFW_GAMEPAD_BUTTON_BACK = 6,
        GLFW_GAMEPAD_BUTTON_START = 7, GLFW_GAMEPAD_BUTTON_GUIDE = 8, GLFW_GAMEPAD_BUTTON_LEFT_THUMB = 9,
        GLFW_GAMEPAD_BUTTON_RIGHT_THUMB = 10, GLFW_GAMEPAD_BUTTON_DPAD_UP = 11, GLFW_GAMEPAD_BUTTON_DPAD_RIGHT = 12,
        GLFW_GAMEPAD_BUTTON_DPAD_DOWN = 13, GLFW_GAMEPAD_BUTTON_DPAD_LEFT = 14, GLFW_GAMEPAD_BUTTON_LAST = 14;
    public static final int GLFW_GAMEPAD_AXIS_LEFT_X = 0, GLFW_GAMEPAD_AXIS_LEFT_Y = 1, GLFW_GAMEPAD_AXIS_RIGHT_X = 2,
        GLFW_GAMEPAD_AXIS_RIGHT_Y = 3, GLFW_GAMEPAD_AXIS_LEFT_TRIGGER = 4, GLFW_GAMEPAD_AXIS_RIGHT_TRIGGER = 5;
    private static final Map<Integer, GLFWGamepadState> PADS = new HashMap<>();
    private static final Map<Integer, String> NAMES = new HashMap<>();
    private static double cursorX, cursorY;

    /** Plugs in a virtual gamepad: buttons up, sticks centred, triggers released (-1). */
    public static synchronized void connectGamepad(int jid, String name) {
        GLFWGamepadState pad = GLFWGamepadState.calloc();
        pad.axes[GLFW_GAMEPAD_AXIS_LEFT_TRIGGER] = pad.axes[GLFW_GAMEPAD_AXIS_RIGHT_TRIGGER] = -1;
        PADS.put(jid, pad);
        NAMES.put(jid, name);
    }

    public static synchronized void disconnectGamepad(int jid) {
        PADS.remove(jid);
        NAMES.remove(jid);
    }

    public static synchronized void setGamepadButton(int jid, int button, boolean down) {
        PADS.get(jid).buttons[button] = (byte) (down ? 1 : 0);
    }

    public static synchronized void setGamepadAxis(int jid, int axis, float value) {
        PADS.get(jid).axes[axis] = value;
    }

    public static synchronized boolean glfwJoystickPresent(int jid) {
        return PADS.containsKey(jid);
    }

    public static synchronized String glfwGetJoystickName(int jid) {
        return NAMES.get(jid);
    }

    public static synchronized boolean glfwGetGamepadState(int jid, GLFWGamepadState state) {
        GLFWGamepadState pad = PADS.get(jid);
        if (pad == null) return false;
        System.arraycopy(pad.buttons, 0, state.buttons, 0, pad.buttons.length);
        System.arraycopy(pad.axes, 0, state.axes, 0, pad.axes.length);
        return true;
    }

    /**
     * The window handle is ignored and one shared position is kept; GLFW moves the cursor of the
     * given window and does nothing if it lacks focus.
     */
    public static synchronized void glfwSetCursorPos(long window, double x, double y) {
        cursorX = x;
        cursorY = y;
    }

    public static synchronized double cursorX() { return cursorX; }
    public static synchronized double cursorY() { return cursorY; }
}
