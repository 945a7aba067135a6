// Stand-in for LWJGL: a gamepad snapshot, 15 buttons and 6 axes.
package org.lwjgl.glfw;

public class GLFWGamepadState implements AutoCloseable {
    final byte[] buttons = new byte[15];
    final float[] axes = new float[6];

    public static GLFWGamepadState calloc() {
        return new GLFWGamepadState();
    }

    public byte buttons(int index) { return buttons[index]; }
    public float axes(int index) { return axes[index]; }

    /**
     * Does nothing here, unlike LWJGL, whose close frees the native struct memory.
     */
    @Override
    public void close() {}
}
