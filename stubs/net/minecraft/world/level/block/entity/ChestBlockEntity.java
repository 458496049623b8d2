// Stand-in for the game's chest block entity: 27 slots, saved under "Items".
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity implements Container, MenuProvider {
    private final SimpleContainer items = new SimpleContainer(27);

    protected ChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public int getContainerSize() {
        return items.getContainerSize();
    }

    public ItemStack getItem(int slot) {
        return items.getItem(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        items.setItem(slot, stack);
    }

    public void clearContent() {
        items.clearContent();
    }

    public Component getDisplayName() {
        // The name comes from the block's description id in this stub, while the game's chest uses
        // the translation key container.chest unless it has a custom name.
        return Component.translatable(getBlockState().getBlock().getDescriptionId());
    }

    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new ChestMenu(id, this);
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int i = 0; i < getContainerSize(); i++) {
            if (getItem(i).isEmpty()) continue;
            CompoundTag item = (CompoundTag) ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, getItem(i)).getOrThrow();
            // The game writes Slot as a byte, not an int.
            item.putInt("Slot", i);
            list.add(item);
        }
        tag.put("Items", list);
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        clearContent();
        ListTag list = tag.getList("Items", 10);
        for (int i = 0; i < list.size(); i++) setItem(list.getCompound(i).getInt("Slot"), ItemStack.CODEC.parse(NbtOps.INSTANCE, list.get(i)).getOrThrow());
    }
}
