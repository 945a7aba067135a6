// Stand-in for Minecraft: the chat; it keeps each line and prints it as a game log does.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    public final List<Component> messages = new CopyOnWriteArrayList<>();

    public void m_93785_(Component message) {
        // Unbounded; the game keeps 100 lines.
        messages.add(message);
        System.out.println("[CHAT] " + message.getString());
    }
}
