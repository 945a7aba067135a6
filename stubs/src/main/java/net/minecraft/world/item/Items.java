// Stand-in for Minecraft: the item registry, air and a few items to move about.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item("air", 64);
    public static final Item STONE = new Item("stone", 64);
    public static final Item ENDER_PEARL = new Item("ender_pearl", 16);
    public static final Item DIAMOND_SWORD = new Item("diamond_sword", 1);
}
