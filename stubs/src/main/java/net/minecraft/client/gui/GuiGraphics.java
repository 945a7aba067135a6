// Stand-in for the game's renderer: draws nothing; it lists what a frame would draw (text and image regions).
package net.minecraft.client.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    public final List<String> drawn = new CopyOnWriteArrayList<>();

    public PoseStack m_280168_() { return pose; }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawn.add("blit " + texture + " " + x + "," + y + " uv " + u + "," + v + " " + width + "x" + height);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        drawn.add("blit " + texture + " " + x + "," + y + " uv " + (int) u + "," + (int) v + " " + uWidth + "x" + vHeight + " as " + width + "x" + height);
    }

    /**
     * Draws nothing and adds no entry to drawn, whereas the game fills the rectangle with the
     * colour.
     */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {}

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add("text " + text);
        return x + font.m_92895_(text);
    }
}
