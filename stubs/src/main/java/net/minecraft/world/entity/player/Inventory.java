// Stand-in for Minecraft: a player's 36 inventory slots (0–8 the hotbar) and the selected hotbar slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = Collections.synchronizedList(new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_)));
    public int f_35977_ = 0;

    public ItemStack m_8020_(int slot) { return f_35974_.get(slot); }
    public void m_6836_(int slot, ItemStack stack) { f_35974_.set(slot, stack); }
}
