package com.brivebex.clavislootboxes.menu;

import com.brivebex.clavislootboxes.ClavisLootboxes;
import com.brivebex.clavislootboxes.data.LootEntry;
import com.brivebex.clavislootboxes.data.LootPool;
import com.brivebex.clavislootboxes.data.Preset;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu of the preset editor: an 18-slot loot grid holding one pool's items, above the player's
 * inventory. The editor reads the grid back through slots 0 to 17.
 */
public class PresetConfigMenu extends AbstractContainerMenu {
    private final Preset preset;
    private final int poolIndex;

    /**
     * The client's copy, read in the order both writers use: the preset as JSON, then the pool
     * index.
     */
    public PresetConfigMenu(int windowId, Inventory inv, RegistryFriendlyByteBuf data) {
        this(windowId, inv, new SimpleContainer(18), data.readJsonWithCodec(Preset.CODEC), data.readInt());
    }

    public PresetConfigMenu(int id, Inventory inv, Container container, Preset preset, int poolIndex) {
        super(ClavisLootboxes.PRESET_CONFIG_MENU.get(), id);
        this.preset = preset;
        this.poolIndex = poolIndex;

        // Both copies fill the grid from the same pool, so they agree. An index past the end means
        // the first pool, as in the screen.
        List<LootPool> pools = preset.getPools();
        if (!pools.isEmpty()) {
            List<LootEntry> entries = pools.get(poolIndex < pools.size() ? poolIndex : 0).getEntries();
            for (int i = 0; i < entries.size() && i < 18; i++) {
                container.setItem(i, entries.get(i).getStack().copy());
            }
        }

        // Loot grid, 3 columns by 6 rows, where PresetConfigScreen.renderBg draws it
        for (int i = 0; i < 18; i++) {
            this.addSlot(new Slot(container, i, 8 + (i % 3) * 18, 18 + (i / 3) * 18));
        }
        // Player inventory, then the hotbar
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inv, col + row * 9 + 9, 8 + col * 18, 160 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inv, col, 8 + col * 18, 218));
        }
    }

    public Preset getPreset() {
        return preset;
    }

    public int getPoolIndex() {
        return poolIndex;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
