// Stand-in for Minecraft: the mouse position, read from the GLFW stand-in's cursor.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    public double m_91589_() { return GLFW.cursorX(); }
    public double m_91594_() { return GLFW.cursorY(); }

    /** The position in GUI units. */
    public double guiX() {
        return m_91589_() * Minecraft.m_91087_().m_91268_().m_85445_() / Minecraft.m_91087_().m_91268_().m_85443_();
    }

    public double guiY() {
        return m_91594_() * Minecraft.m_91087_().m_91268_().m_85446_() / Minecraft.m_91087_().m_91268_().m_85444_();
    }
}
