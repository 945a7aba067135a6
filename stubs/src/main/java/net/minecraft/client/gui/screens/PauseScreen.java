// Stand-in for Minecraft: the pause menu; "Back to Game" closes it, the other buttons lead nowhere here.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.m_237113_("Game Menu"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void m_7856_() {
        if (!showPauseMenu) return;
        int x = f_96543_ / 2 - 102, y = f_96544_ / 4 + 8;
        m_142416_(new Button(x, y, 204, 20, Component.m_237113_("Back to Game"), b -> m_7379_()));
        // This button and the next two do nothing when pressed; in Minecraft they open their
        // screens or leave the world.
        m_142416_(new Button(x, y + 24, 98, 20, Component.m_237113_("Options..."), b -> {}));
        m_142416_(new Button(x + 106, y + 24, 98, 20, Component.m_237113_("Open to LAN"), b -> {}));
        m_142416_(new Button(x, y + 48, 204, 20, Component.m_237113_("Save and Quit to Title"), b -> {}));
    }
}
