// Stand-in for Minecraft: a menu, its slots, the carried stack, and a count of the changes it sent.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int f_38840_;
    public final List<Slot> f_38839_ = new ArrayList<>();
    private ItemStack carried = ItemStack.f_41583_;
    public int broadcasts;

    protected AbstractContainerMenu(int containerId) {
        this.f_38840_ = containerId;
    }

    public Slot addSlot(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /**
     * Only counts calls; Minecraft's sends changed slots.
     */
    public void m_38946_() { broadcasts++; }
    public void m_142503_(ItemStack stack) { carried = stack; }
    public ItemStack getCarried() { return carried; }
}
