package nimble.gamepad_plus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import nimble.gamepad_plus.robautile.AdvancedScrolling;
import nimble.gamepad_plus.robautile.Operazioni;
import nimble.gamepad_plus.robautile.ScrollingText;

import org.junit.jupiter.api.Test;

class RobautileTest {
    @Test
    void valueInsideATag() {
        assertEquals("0.25", Operazioni.getValueInsideTag("Save<remove_size>0.25</remove_size>", "remove_size"));
        assertEquals("", Operazioni.getValueInsideTag("Save", "remove_size"));
        assertEquals("", Operazioni.getValueInsideTag("</remove_size>0.25<remove_size>", "remove_size"));
    }

    @Test
    void scrollingTextWrapsRound() {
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
        assertEquals("abc", shortText.TestoVisualizzabile);
    }

    @Test
    void theWheelMovesTheScrollBarWithinItsBounds() {
        AdvancedScrolling bar = new AdvancedScrolling(0, -20, 14, 19, null, null, 0, 100);
        assertEquals(0, bar.getValue());
        bar._mouseScrolled(0, 0, -3);
        assertEquals(0.3, bar.getValue(), 0.001);
        bar._mouseScrolled(0, 0, 1);
        assertEquals(0.2, bar.getValue(), 0.001);
        bar._mouseScrolled(0, 0, -50);
        assertEquals(1, bar.getValue());
    }
}
