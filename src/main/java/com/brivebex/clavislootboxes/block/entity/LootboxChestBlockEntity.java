/*
 * Chest block entity that stores a loot preset name, a looted flag and a reload countdown in
 * ticks, all saved to NBT. setPresetName looks the preset up in the global LootboxManager, arms
 * the timer from it and replaces the chest's Clavis locks with one built from that preset. Each
 * server tick lowers a positive timer. When the timer hits zero, executeAutoReload empties the
 * chest and clears the flag, adds a lock if none is left, and re-arms the timer. generateLoot
 * fills the chest from the preset's weighted pools, scaling roll counts by a quality factor.
 */
package com.brivebex.clavislootboxes.block.entity;

import com.brivebex.clavislootboxes.ClavisLootboxes;
import com.brivebex.clavislootboxes.data.LootEntry;
import com.brivebex.clavislootboxes.data.LootPool;
import com.brivebex.clavislootboxes.data.LootboxManager;
import com.brivebex.clavislootboxes.data.Preset;

import it.hurts.shatterbyte.clavis.common.Clavis;
import it.hurts.shatterbyte.clavis.common.LockManager;
import it.hurts.shatterbyte.clavis.common.data.Box;
import it.hurts.shatterbyte.clavis.common.data.Lock;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LootboxChestBlockEntity extends ChestBlockEntity {
    /**
     * Key into the global preset map; stays "default" until set or loaded.
     */
    private String presetName = "default";
    private boolean isLooted = false;
    /**
     * Ticks until the next reload; serverTick counts only while it is above 0, so -1 or 0 means
     * stopped.
     */
    private int reloadTimer = -1;

    public LootboxChestBlockEntity(BlockPos pos, BlockState blockState) {
        super(ClavisLootboxes.LOOTBOX_CHEST_BE.get(), pos, blockState);
    }

    /**
     * The reload fires on the tick the counter moves from 1 to 0. If executeAutoReload doesn't
     * re-arm it, the counter stays at 0 and ticking stops.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, LootboxChestBlockEntity blockEntity) {
        if (!level.isClientSide && blockEntity.reloadTimer > 0) {
            blockEntity.reloadTimer--;
            if (blockEntity.reloadTimer == 0) {
                // Attempt to reset chest
                blockEntity.executeAutoReload((ServerLevel)level, pos);
            }
        }
    }

    /**
     * An empty name, a missing preset or disabled auto-reload all return without re-arming,
     * leaving the timer at 0.
     */
    private void executeAutoReload(ServerLevel serverLevel, BlockPos pos) {
        if (this.presetName == null || this.presetName.isEmpty()) return;
        
        var preset = LootboxManager.getGlobal(serverLevel).getPresets().get(this.presetName);
        if (preset != null && preset.isAutoReloadEnabled()) {
            boolean isLocked = false;
            List<Lock> locks = LockManager.getLocksAt(serverLevel, null, pos);
            if (locks != null && !locks.isEmpty()) {
                isLocked = true;
            }

            // Reset when the lock is gone, or when resetIfNotComplete allows resetting a still-locked chest
            if (preset.isResetIfNotComplete() || !isLocked) {
                // Both reset cases clear the items and the looted flag, so with resetIfNotComplete
                // a still-locked chest loses its contents too.
                this.setLooted(false);
                this.clearContent();
                
                if (!isLocked) {
                     // The previous lock was removed, so spawn a fresh one for the next refill
                     Box box = new Box(pos);
                     // A preset seed of 0 means a fresh random seed; any other seed is reused on
                     // every reload. Every "clavis:" is removed from the minigame type first, so
                     // "clavis:x" and "x" reach Clavis.path as the same "x".
                     Lock lock = new Lock(UUID.randomUUID(), box, 
                                          preset.getDifficulty(), 
                                          preset.getRandomSeed() == 0 ? serverLevel.random.nextLong() : preset.getRandomSeed(), 
                                          preset.isPerPlayer(), 
                                          new ArrayList<>(),
                                          Clavis.path(preset.getMinigameType().replace("clavis:", "")));
                     LockManager.addLock(serverLevel, lock);
                }
            }
            // Restart the reload timer
            this.reloadTimer = preset.getReloadDurationSeconds() * 20;
        }
    }

    public String getPresetName() { return presetName; }
    /**
     * Only on a server level is the preset looked up; with no level yet, or an unknown name, only
     * the name is stored.
     */
    public void setPresetName(String presetName) {
        this.presetName = presetName;
        if (this.level != null && this.level instanceof ServerLevel serverLevel) {
            var preset = LootboxManager.getGlobal(serverLevel).getPresets().get(presetName);
            if (preset != null) {
                if (preset.isAutoReloadEnabled()) {
                    // 20 ticks per second: a 300-second reload gives 6000 ticks, while 0 seconds
                    // gives 0 and the timer never counts.
                    this.reloadTimer = preset.getReloadDurationSeconds() * 20;
                } else {
                    this.reloadTimer = -1;
                }

                // Remove existing Clavis locks so the old preset's settings no longer apply
                List<Lock> locks = LockManager.getLocksAt(serverLevel, null, this.worldPosition);
                // Old locks go first so only the lock built from the new preset remains, freshly
                // seeded unless the preset fixes a seed.
                if (locks != null && !locks.isEmpty()) {
                    for (Lock existingLock : locks) {
                        LockManager.removeLock(serverLevel, existingLock);
                    }
                }

                // Spawn a lock configured from the new preset
                Box box = new Box(this.worldPosition);
                Lock newLock = new Lock(UUID.randomUUID(), box, 
                                     preset.getDifficulty(), 
                                     preset.getRandomSeed() == 0 ? serverLevel.random.nextLong() : preset.getRandomSeed(), 
                                     preset.isPerPlayer(), 
                                     new ArrayList<>(),
                                     Clavis.path(preset.getMinigameType().replace("clavis:", "")));
                LockManager.addLock(serverLevel, newLock);
            }
        }
        // Marks the entity for saving even when only the name changed.
        this.setChanged();
    }
    
    public boolean isLooted() { return isLooted; }
    public void setLooted(boolean looted) { this.isLooted = looted; this.setChanged(); }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        // The key is skipped for a null or empty name, so loading then keeps the "default"
        // initialiser.
        if (presetName != null && !presetName.isEmpty()) tag.putString("Preset", presetName);
        tag.putBoolean("IsLooted", isLooted);
        tag.putInt("ReloadTimer", reloadTimer);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // The fields are assigned directly rather than through setPresetName, so loading doesn't
        // rebuild locks or reset the timer; a missing key keeps the field's default.
        if (tag.contains("Preset")) presetName = tag.getString("Preset");
        if (tag.contains("IsLooted")) isLooted = tag.getBoolean("IsLooted");
        if (tag.contains("ReloadTimer")) reloadTimer = tag.getInt("ReloadTimer");
    }

    /**
     * Sends the preset name and a usage hint as chat messages (the false argument), on the server
     * only.
     */
    public void openConfigMenu(Player player) {
        if (!this.level.isClientSide()) {
            // Print the active preset to chat and explain how to change it
            player.displayClientMessage(
                Component.literal("Current Preset: " + presetName),
                false
            );
            player.displayClientMessage(
                Component.literal("Use '/clavis_lootboxes setpreset <name>' while looking at this chest to change it."),
                false
            );
        }
    }

    /**
     * Per pool, base rolls are uniform in [minRolls, maxRolls] and multiplied by quality. The
     * whole part is kept and the fraction is the chance of one extra roll. Example: base 3 at
     * quality 0.5 gives 1.5, so 1 roll plus a 50% chance of a second.
     */
    public void generateLoot(ServerLevel serverLevel, float quality) {
        // Wipe the chest clean before generating new loot drops
        this.clearContent();
        
        Preset preset = LootboxManager.getGlobal(serverLevel).getPresets().get(presetName);
        if (preset == null) return;
        
        List<LootPool> pools = preset.getPools();
        if (pools == null || pools.isEmpty()) return;
        
        for (LootPool pool : pools) {
            List<LootEntry> entries = pool.getEntries();
            if (entries == null || entries.isEmpty()) continue;
            
            // A pool whose weights sum to 0 or less is skipped, since nextInt needs a positive
            // bound.
            int totalWeight = entries.stream().mapToInt(LootEntry::getWeight).sum();
            if (totalWeight <= 0) continue;
            
            // When maxRolls is not above minRolls, the pool always gives minRolls.
            int baseRolls = pool.getMinRolls() + (pool.getMaxRolls() > pool.getMinRolls() ? 
                    serverLevel.random.nextInt(pool.getMaxRolls() - pool.getMinRolls() + 1) : 0);
            
            if (quality <= 0.0f) continue;
            
            int rolls = (int) (baseRolls * quality);
            float decimalPart = (baseRolls * quality) - rolls;
            if (serverLevel.random.nextFloat() < decimalPart) {
                rolls++; // Extra roll chance based on fractional quality
            }
            
            // If scaling rounded the rolls down to 0, grant one roll with a chance equal to quality
            if (rolls == 0 && baseRolls > 0 && serverLevel.random.nextFloat() < quality) {
                rolls = 1;
            }
            
            for (int i = 0; i < rolls; i++) {
                // Weighted pick: subtract weights until r goes negative. With weights 5, 3, 2 and
                // r = 6: 6−5 = 1, then 1−3 = −2, which selects the second entry.
                int r = serverLevel.random.nextInt(totalWeight);
                LootEntry selected = null;
                for (LootEntry entry : entries) {
                    r -= entry.getWeight();
                    if (r < 0) {
                        selected = entry;
                        break;
                    }
                }
                
                // An entry with an empty stack uses up the roll but adds nothing.
                if (selected != null && !selected.getStack().isEmpty()) {
                    // Copied so setting the count doesn't change the preset's template stack.
                    ItemStack stack = selected.getStack().copy();
                    int min = selected.getMinCount();
                    int max = selected.getMaxCount();
                    // The count is uniform in [min, max]; when max is not above min it is exactly
                    // min.
                    int count = min + (max > min ? serverLevel.random.nextInt(max - min + 1) : 0);
                    stack.setCount(count);
                    
                    // Try to find an empty slot
                    int attempts = 0;
                    // Up to 50 random slot probes; if every probe hits an occupied slot, this item
                    // is not placed.
                    while (attempts < 50) {
                        int slot = serverLevel.random.nextInt(this.getContainerSize());
                        if (this.getItem(slot).isEmpty()) {
                            this.setItem(slot, stack);
                            break;
                        }
                        attempts++;
                    }
                }
            }
        }
        // One save mark covers all the slot changes made above.
        this.setChanged();
    }
}
