// Stand-in for Minecraft: a player, its inventory and its open menu (its own inventory menu when none).
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class Player extends Entity {
    private final Inventory inventory = new Inventory();
    public final AbstractContainerMenu f_36095_ = new AbstractContainerMenu(0) {};
    public AbstractContainerMenu f_36096_ = f_36095_;

    public Inventory m_150109_() { return inventory; }

    public void m_6915_() {
        f_36096_ = f_36095_;
    }
}
