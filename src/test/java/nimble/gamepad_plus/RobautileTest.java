/*
 * Unit checks of tag reading, scrolling text, and the scroll bar's wheel, plus one rendering check
 * of a button's text, which needs the booted client. The rendering check records the GuiGraphics
 * calls in a subclass instead of drawing.
 */
package nimble.gamepad_plus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import nimble.gamepad_plus.robautile.AdvancedButton;
import nimble.gamepad_plus.robautile.AdvancedScrolling;
import nimble.gamepad_plus.robautile.Operazioni;
import nimble.gamepad_plus.robautile.ScrollingText;

import org.junit.jupiter.api.Test;

class RobautileTest {
    @Test
    void valueInsideATag() {
        assertEquals("0.25", Operazioni.getValueInsideTag("Save<remove_size>0.25</remove_size>", "remove_size"));
        assertEquals("", Operazioni.getValueInsideTag("Save", "remove_size"));
        // A closing tag before the opening one gives "", because the end index is below the start.
        assertEquals("", Operazioni.getValueInsideTag("</remove_size>0.25<remove_size>", "remove_size"));
    }

    @Test
    void scrollingTextWrapsRound() {
        // The loop string is "abcdef" plus three spaces, 9 characters: one update shows "bcde",
        // six show "   a" (start 6), and nine wrap back to "abcd".
        ScrollingText text = new ScrollingText("abcdef", 4);
        assertEquals("abcd", text.TestoVisualizzabile);
        text.update();
        assertEquals("bcde", text.TestoVisualizzabile);
        for (int i = 0; i < 5; i++) text.update();
        assertEquals("   a", text.TestoVisualizzabile);
        for (int i = 0; i < 3; i++) text.update();
        assertEquals("abcd", text.TestoVisualizzabile);
        ScrollingText shortText = new ScrollingText("abc", 4);
        shortText.update();
        // Text no longer than the limit never moves.
        assertEquals("abc", shortText.TestoVisualizzabile);
    }

    @Test
    void theWheelMovesTheScrollBarWithinItsBounds() {
        // The start y of -20 is clamped to 0; null images are harmless because nothing is drawn.
        AdvancedScrolling bar = new AdvancedScrolling(0, -20, 14, 19, null, null, 0, 100);
        assertEquals(0, bar.getValue());
        bar._mouseScrolled(0, 0, -3);
        assertEquals(0.3, bar.getValue(), 0.001);
        bar._mouseScrolled(0, 0, 1);
        assertEquals(0.2, bar.getValue(), 0.001);
        bar._mouseScrolled(0, 0, -50);
        // Scrolling -3 gives posY 30 (0.3), +1 gives 20 (0.2), and -50 gives 520, clamped to 100
        // (1.0).
        assertEquals(1, bar.getValue());
    }

    @Test
    void aButtonDrawsItsTextWithoutTheSizeTagAtItsOffsetsWithItsShadow() throws Exception {
        Host.boot(false);
        List<String> seen = new ArrayList<>();
        // Records each translation and each drawn string with its shadow flag, in call order.
        GuiGraphics gg = new GuiGraphics() {
            final PoseStack pose = new PoseStack() {
                @Override
                public void m_252880_(float x, float y, float z) { seen.add("at " + x + "," + y); }
            };

            @Override
            public PoseStack m_280168_() { return pose; }

            @Override
            public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
                seen.add(text + (shadow ? ", shadow" : ""));
                return 0;
            }
        };
        AdvancedButton.builder(Component.m_237113_("Save<remove_size>0.25</remove_size>"), b -> {}).fontOffset(3, 4)
            .messagePositionOffset(1, 2).fontHasShadow(true).build().m_88315_(gg, 0, 0, 0);
        // The size tag is stripped before drawing, and a single translation precedes the text,
        // which is drawn with a shadow.
        assertEquals(List.of("at 79.0,16.0", "Save, shadow"), seen);
    }
}
