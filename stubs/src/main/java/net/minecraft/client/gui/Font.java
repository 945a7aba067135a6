// Stand-in for the game's font: 6 units a character, lines 9 high.
package net.minecraft.client.gui;

public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        // The game sums glyph widths instead.
        return text.length() * 6;
    }
}
