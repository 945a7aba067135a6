// Stand-in for the game's renderer: render state calls, which draw nothing here.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {}
    public static void defaultBlendFunc() {}
    public static void disableBlend() {}
    public static void setShaderColor(float r, float g, float b, float a) {}
    /**
     * Clips nothing here, unlike the game's.
     */
    public static void enableScissor(int x, int y, int width, int height) {}
    public static void disableScissor() {}
}
