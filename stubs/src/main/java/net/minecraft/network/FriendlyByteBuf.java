// Stand-in for Minecraft: a packet buffer of big-endian ints; an item is its registry id and count.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private int readerIndex;

    public FriendlyByteBuf writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) bytes.write(value >>> shift);
        return this;
    }

    public int readInt() {
        byte[] data = bytes.toByteArray();
        if (readerIndex + 4 > data.length) throw new IndexOutOfBoundsException("readerIndex " + readerIndex + " past " + data.length);
        int value = 0;
        for (int i = 0; i < 4; i++) value = value << 8 | (data[readerIndex++] & 0xFF);
        return value;
    }

    public FriendlyByteBuf m_130055_(ItemStack stack) {
        // Writes only the item id and the count, as two ints, whereas Minecraft writes a presence
        // flag, a var-int id, a byte count and the item's tag.
        return writeInt(Item.getId(stack.m_41720_())).writeInt(stack.m_41613_());
    }

    public ItemStack m_130267_() {
        Item item = Item.byId(readInt());
        return new ItemStack(item, readInt());
    }
}
