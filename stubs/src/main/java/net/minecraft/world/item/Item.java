// Stand-in for Minecraft: an item kind, numbered in registration order, with its max stack size.
package net.minecraft.world.item;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Item {
    static final List<Item> REGISTRY = new CopyOnWriteArrayList<>();
    final int maxStackSize;
    public final String name;

    public Item(String name, int maxStackSize) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        REGISTRY.add(this);
    }

    public static int getId(Item item) { return REGISTRY.indexOf(item); }
    public static Item byId(int id) { return REGISTRY.get(id); }

    @Override
    public String toString() { return name; }
}
