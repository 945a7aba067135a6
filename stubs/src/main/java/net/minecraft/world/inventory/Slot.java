// Stand-in for Minecraft: one slot of a menu, at x/y inside the container's image.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container container;
    private final int slot;
    public int f_40219_;
    public final int f_40220_, f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() { return container.m_8020_(slot); }
    public boolean m_6657_() { return !m_7993_().m_41619_(); }
}
