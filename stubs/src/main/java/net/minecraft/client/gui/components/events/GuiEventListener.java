// Stand-in for Minecraft: what takes mouse events in a screen.
package net.minecraft.client.gui.components.events;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }
    default boolean m_6348_(double mouseX, double mouseY, int button) { return false; }
    default boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
    default boolean m_6050_(double mouseX, double mouseY, double delta) { return false; }
    default boolean m_5953_(double mouseX, double mouseY) { return false; }
    ScreenRectangle m_264198_();
}
