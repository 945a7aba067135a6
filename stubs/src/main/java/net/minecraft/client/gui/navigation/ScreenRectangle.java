// Stand-in for Minecraft: a rectangle in GUI units.
package net.minecraft.client.gui.navigation;

public record ScreenRectangle(int left, int top, int width, int height) {
    public int m_274563_() { return left; }
    public int m_274449_() { return top; }
}
