/*
 * A Screen subclass that, when its m_7856_ override runs, copies f_96543_ and f_96544_ into its
 * own width and height fields and derives their midpoints.
 */
package nimble.gamepad_plus.controller_settings;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ControllerSettingsScreen extends Screen {
    private static final ResourceLocation TEXTURE = new ResourceLocation("gamepad_plus", "textures/gui/controller_settings.png");

    /**
     * These four fields stay zero until m_7856_ runs, so any code reading them needs that call
     * first.
     */
    private int centerX;
    private int centerY;
    private int screenWidth;
    private int screenHeight;

    /**
     * Protected, so only subclasses or classes in this package can create the screen.
     */
    protected ControllerSettingsScreen(Component title) {
        super(title);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Initialize screen boundaries
        this.screenWidth = this.f_96543_;
        this.screenHeight = this.f_96544_;
        // Integer division rounds down: a width of 427 gives a centerX of 213.
        this.centerX = screenWidth / 2;
        this.centerY = screenHeight / 2;
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {

    }
}
