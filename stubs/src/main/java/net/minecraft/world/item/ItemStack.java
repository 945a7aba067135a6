// Stand-in for Minecraft: a stack of one item.
package net.minecraft.world.item;

/**
 * Stacks here hold only an item and a count, without Minecraft's NBT tag data.
 */
public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item m_41720_() { return item; }
    public int m_41613_() { return count; }
    public void m_41764_(int count) { this.count = count; }
    public int m_41741_() { return item.maxStackSize; }
    public boolean m_41619_() { return item == Items.f_41852_ || count <= 0; }

    @Override
    public String toString() { return count + " " + item; }
}
