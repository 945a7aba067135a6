// Stand-in for Minecraft with Forge: the creative inventory, 45 item-grid slots then the 9 hotbar slots, and Forge's tab pages.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.gui.CreativeTabsScreenPage;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    private final List<CreativeTabsScreenPage> pages = List.of(new CreativeTabsScreenPage(), new CreativeTabsScreenPage(), new CreativeTabsScreenPage());
    private CreativeTabsScreenPage currentPage = pages.get(0);
    /** Whether the inventory tab is the selected one. */
    public boolean inventoryTab;

    public CreativeModeInventoryScreen(Player player) {
        super(new ItemPickerMenu(player), player.m_150109_(), Component.m_237113_(""));
        imageWidth = 195;
        imageHeight = 136;
    }

    public CreativeTabsScreenPage getCurrentPage() { return currentPage; }
    public void setCurrentPage(CreativeTabsScreenPage page) { currentPage = page; }
    public boolean m_258017_() { return inventoryTab; }

    public static class ItemPickerMenu extends AbstractContainerMenu {
        public ItemPickerMenu(Player player) {
            super(0);
            // Only the first three grid slots hold items and the rest are empty, whereas in
            // Minecraft the grid is filled from the selected tab and scrolls.
            List<ItemStack> items = new ArrayList<>(Collections.nCopies(45, ItemStack.f_41583_));
            items.set(0, new ItemStack(Items.STONE));
            items.set(1, new ItemStack(Items.ENDER_PEARL));
            items.set(2, new ItemStack(Items.DIAMOND_SWORD));
            Container grid = new Container() {
                public ItemStack m_8020_(int slot) { return items.get(slot); }
                public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
            };
            for (int i = 0; i < 45; i++) addSlot(new Slot(grid, i, 9 + i % 9 * 18, 18 + i / 9 * 18));
            for (int i = 0; i < 9; i++) addSlot(new Slot(player.m_150109_(), i, 9 + i * 18, 112));
        }
    }
}
