// Stand-in for the game window: 854×480 pixels at GUI scale 2.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width = 854, height = 480;
    private final double guiScale = 2;

    /**
     * Always 1 here; Minecraft returns the GLFW window handle.
     */
    public long m_85439_() { return 1L; }
    public int m_85441_() { return width; }
    public int m_85442_() { return height; }
    public int m_85443_() { return width; }
    public int m_85444_() { return height; }
    public int m_85445_() { return (int) Math.ceil(width / guiScale); }
    public int m_85446_() { return (int) Math.ceil(height / guiScale); }
    public double m_85449_() { return guiScale; }
}
