// Stand-in for Minecraft: the in-game HUD, its chat only.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;

public class Gui {
    private final ChatComponent chat = new ChatComponent();

    public ChatComponent m_93076_() { return chat; }
}
