package nimble.gamepad_plus.robautile;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class ScreenOperazioni {
    /**
     * The GUI textures are 256 × 256.
     */
    private static final int DIMENSIONE_TEXTURE = 256;

    public static void renderIMG(GuiGraphics gg, ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        gg.m_280218_(texture, x, y, u, v, width, height);
    }

    /**
     * Draws the width × height region at u, v stretched to newWidth × newHeight.
     */
    public static void renderIMGResize(GuiGraphics gg, ResourceLocation texture, int x, int y, int u, int v, int width, int height, int newWidth, int newHeight) {
        // The region and the texture size are passed separately, so the region is stretched. Every
        // texture is taken as 256 × 256.
        gg.m_280411_(texture, x, y, newWidth, newHeight, u, v, width, height, DIMENSIONE_TEXTURE, DIMENSIONE_TEXTURE);
    }

    /**
     * The scissor takes window pixels from the bottom left; the area is given in GUI units from the top left.
     */
    public static void enableScissorFromGui(Minecraft mc, int x, int y, int width, int height) {
        double scala = mc.m_91268_().m_85449_();
        // Flips y: the area's bottom edge, y + height, measured up from the window's bottom.
        // Example: scale 2, m_85442_() 480, y 10, height 50 gives 480 − 120 = 360. The casts
        // truncate.
        RenderSystem.enableScissor((int) (x * scala), (int) (mc.m_91268_().m_85442_() - (y + height) * scala), (int) (width * scala), (int) (height * scala));
    }

    public static void disableScissor() {
        RenderSystem.disableScissor();
    }
}
