// Stand-in for Minecraft: a widget with position, size, message, tooltip, active and visible.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    private final int x, y;
    protected int f_93618_, f_93619_;
    public boolean f_93623_ = true, f_93624_ = true;
    private final Component message;
    private Tooltip tooltip;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        // Draws when visible but, unlike Minecraft, neither tracks hovering nor shows the tooltip
        // set through m_257544_.
        if (f_93624_) m_87963_(gg, mouseX, mouseY, partialTick);
    }

    protected abstract void m_87963_(GuiGraphics gg, int mouseX, int mouseY, float partialTick);
    protected abstract void m_168797_(NarrationElementOutput output);

    public int m_252754_() { return x; }
    public int m_252907_() { return y; }
    public int m_5711_() { return f_93618_; }
    public int m_93694_() { return f_93619_; }
    public void m_257544_(Tooltip tooltip) { this.tooltip = tooltip; }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return f_93623_ && f_93624_ && mouseX >= x && mouseY >= y && mouseX < x + f_93618_ && mouseY < y + f_93619_;
    }

    public void m_5716_(double mouseX, double mouseY) {}

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Unlike Minecraft, plays no click sound before calling m_5716_.
        if (button != 0 || !m_5953_(mouseX, mouseY)) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) { return button == 0; }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { return button == 0; }

    @Override
    public ScreenRectangle m_264198_() { return new ScreenRectangle(x, y, f_93618_, f_93619_); }
}
