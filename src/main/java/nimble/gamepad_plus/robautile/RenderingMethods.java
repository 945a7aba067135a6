package nimble.gamepad_plus.robautile;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.phys.Vec2;

public class RenderingMethods {

    public enum PosizioneTesto {
        SINISTRA, CENTRO
    }

    public static void GuiGraphicsTestoScalato(GuiGraphics gg, String testo, float scala, Font font, Vec2 posizione, int colore, boolean ombra, PosizioneTesto posizioneTesto) {
        GuiGraphicsTestoScalato(gg, testo, scala, font, posizione, colore, ombra, posizioneTesto, false);
    }

    /**
     * Draws the text scaled around its position: from it (SINISTRA) or centred on it (CENTRO), and when asked
     * centred vertically on it too.
     */
    public static void GuiGraphicsTestoScalato(GuiGraphics gg, String testo, float scala, Font font, Vec2 posizione, int colore, boolean ombra, PosizioneTesto posizioneTesto, boolean centratoVerticalmente) {
        PoseStack pose = gg.m_280168_();
        pose.m_85836_();
        pose.m_252880_(posizione.f_82470_, posizione.f_82471_, 0);
        pose.m_85841_(scala, scala, 1);
        // Moves left by half of m_92895_(testo), so the middle of the text sits on posizione.
        // SINISTRA starts at it.
        int x = posizioneTesto == PosizioneTesto.CENTRO ? -font.m_92895_(testo) / 2 : 0;
        // Half of f_92710_ upward, so the text's middle row sits on posizione.
        int y = centratoVerticalmente ? -font.f_92710_ / 2 : 0;
        gg.m_280056_(font, testo, x, y, colore, ombra);
        pose.m_85849_();
    }

    /**
     * Scales the text down, never up, until it fits width × height, and centres it vertically in that area.
     */
    public static void GUITextAutoResize(GuiGraphics gg, String testo, Font font, int colore, int x, int y, int width, int height, boolean ombra) {
        // Capped at 1, so text that fits keeps its size. The smaller ratio keeps both sides
        // inside: a 200-wide text in a 100 × 20 area gets 0.5.
        float scala = Math.min(1.0f, Math.min((float) width / font.m_92895_(testo), (float) height / font.f_92710_));
        // The anchor is the middle of the area's height; the text is centred vertically on it.
        GuiGraphicsTestoScalato(gg, testo, scala, font, new Vec2(x, y + height / 2.0f), colore, ombra, PosizioneTesto.SINISTRA, true);
    }
}
