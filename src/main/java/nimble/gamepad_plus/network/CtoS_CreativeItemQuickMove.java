/*
 * Carries a client request that either gives an item as a full stack or clears one inventory
 * index. handle queues the work with enqueueWork and acts only when player.f_8941_.m_9295_() is
 * true. It then fills or clears a slot and calls m_38946_ on both f_36096_ and f_36095_.
 */
package nimble.gamepad_plus.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.NetworkEvent;

public class CtoS_CreativeItemQuickMove {
    /**
     * Items.f_41852_ means no item; handle takes the clearing branch whenever item equals it.
     */
    private final Item item;
    /**
     * -1 means no index. The clearing branch ignores any value outside the bounds of f_35974_.
     */
    private final int indexToRemove;

    public CtoS_CreativeItemQuickMove() {
        item = Items.f_41852_;
        indexToRemove = -1;
    }

    public CtoS_CreativeItemQuickMove(Item item) {
        this.item = item;
        indexToRemove = -1;
    }

    public CtoS_CreativeItemQuickMove(int indexToRemove) {
        item = Items.f_41852_;
        this.indexToRemove = indexToRemove;
    }

    /**
     * Decodes in the order encode writes: the item as a stack, then the index.
     */
    public CtoS_CreativeItemQuickMove(FriendlyByteBuf buffer) {
        item = buffer.m_130267_().m_41720_();
        indexToRemove = buffer.readInt();
    }

    public void encode(FriendlyByteBuf buffer) {
        buffer.m_130055_(new ItemStack(item));
        buffer.writeInt(indexToRemove);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();

            if (player.f_8941_.m_9295_()) {
                if (!item.equals(Items.f_41852_)) {
                    // A full stack of the item.
                    ItemStack stack = new ItemStack(this.item);
                    stack.m_41764_(stack.m_41741_());

                    //check hotbar
                    boolean placedInHotbar = false;
                    int firstEmpty = -1;
                    // Scans slots 0 to 8 once. The first matching stack whose m_41613_ differs
                    // from m_41741_ is topped up and the scan stops, and full matching stacks are
                    // skipped. Example: slot 2 empty and slot 5 a partial stack of the item, so
                    // slot 5 is filled and slot 2 is left empty; if slot 5 were full, the new
                    // stack would go to slot 2.
                    for (int i = 0; i < 9; i++) {
                        ItemStack slot = player.m_150109_().m_8020_(i);
                        if (slot.m_41619_()) {
                            if (firstEmpty == -1) {
                                firstEmpty = i;
                            }
                        } else if (slot.m_41720_().equals(this.item)) {
                            if (slot.m_41613_() != slot.m_41741_()) {
                                slot.m_41764_(slot.m_41741_());
                                placedInHotbar = true;
                                break;
                            }
                        }
                    }

                    if (!placedInHotbar && firstEmpty != -1) {
                        player.m_150109_().m_6836_(firstEmpty, stack);
                        placedInHotbar = true;
                    }

                    // The stack reaches player.f_36096_.m_142503_ only when slots 0 to 8 held no
                    // partial match and no empty slot.
                    if (!placedInHotbar) {
                        player.f_36096_.m_142503_(stack);
                    }
                }else {
                    if(indexToRemove >= 0 && indexToRemove < player.m_150109_().f_35974_.size()){
                        player.m_150109_().f_35974_.set(indexToRemove, ItemStack.f_41583_);
                    }
                }
                // Both menus get m_38946_ after either branch, even when nothing changed.
                player.f_36096_.m_38946_();
                player.f_36095_.m_38946_();
            }
        });
        return true;
    }
}
