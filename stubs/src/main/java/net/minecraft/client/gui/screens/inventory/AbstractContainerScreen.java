// Stand-in for Minecraft: a screen over a menu; a click on a slot goes to the game mode as PICKUP.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176, imageHeight = 166, leftPos, topPos;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void m_7856_() {
        leftPos = (f_96543_ - imageWidth) / 2;
        topPos = (f_96544_ - imageHeight) / 2;
    }

    public T m_6262_() { return menu; }
    public int getGuiLeft() { return leftPos; }
    public int getGuiTop() { return topPos; }

    private Slot slotAt(double mouseX, double mouseY) {
        for (Slot slot : menu.f_38839_) {
            double x = mouseX - leftPos - slot.f_40220_, y = mouseY - topPos - slot.f_40221_;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }

    public Slot getSlotUnderMouse() {
        Minecraft mc = Minecraft.m_91087_();
        return slotAt(mc.f_91067_.guiX(), mc.f_91067_.guiY());
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = slotAt(mouseX, mouseY);
        if (slot == null) return false;
        Minecraft mc = Minecraft.m_91087_();
        // Every button sends a plain PICKUP on the slot, whereas Minecraft also handles
        // shift-clicks, clicks outside the window, drags and double-clicks.
        mc.f_91072_.m_171799_(menu.f_38840_, slot.f_40219_, button, ClickType.PICKUP, mc.f_91074_);
        return true;
    }

    @Override
    public boolean m_7043_() { return false; }
}
