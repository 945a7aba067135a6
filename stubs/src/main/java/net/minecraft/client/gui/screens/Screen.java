// Stand-in for Minecraft: a screen, its widgets, and mouse events handed to them as the game's container handler does.
package net.minecraft.client.gui.screens;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.network.chat.Component;

public abstract class Screen implements GuiEventListener, Renderable {
    protected final Component title;
    protected Minecraft minecraft;
    public int f_96543_, f_96544_;
    public final List<Renderable> f_169369_ = new CopyOnWriteArrayList<>();
    private final List<GuiEventListener> children = new CopyOnWriteArrayList<>();
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Sizes the screen, clears its widgets and runs its init. */
    public void m_6575_(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96543_ = width;
        this.f_96544_ = height;
        f_169369_.clear();
        children.clear();
        m_7856_();
    }

    protected void m_7856_() {}

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        f_169369_.add(widget);
        children.add(widget);
        return widget;
    }

    protected void m_169411_(GuiEventListener listener) {
        if (listener instanceof Renderable renderable) f_169369_.remove(renderable);
        children.remove(listener);
    }

    public List<? extends GuiEventListener> m_6702_() { return children; }

    @Override
    public void m_88315_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : f_169369_) renderable.m_88315_(gg, mouseX, mouseY, partialTick);
    }

    /**
     * Does nothing here, whereas Minecraft darkens or fills the background behind the screen.
     */
    public void m_280273_(GuiGraphics gg) {}
    public void m_86600_() {}
    public boolean m_7043_() { return true; }

    public void m_7379_() {
        Minecraft.m_91087_().m_91152_(null);
    }

    private Optional<GuiEventListener> childAt(double mouseX, double mouseY) {
        return children.stream().filter(c -> c.m_5953_(mouseX, mouseY)).findFirst();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : children) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                focused = child;
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        dragging = false;
        return childAt(mouseX, mouseY).filter(c -> c.m_6348_(mouseX, mouseY, button)).isPresent();
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && dragging && button == 0 && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return childAt(mouseX, mouseY).filter(c -> c.m_6050_(mouseX, mouseY, delta)).isPresent();
    }

    @Override
    public ScreenRectangle m_264198_() { return new ScreenRectangle(0, 0, f_96543_, f_96544_); }
}
