/*
 * Holds presets keyed by name and the set of lootbox chest positions, and converts both to and
 * from NBT for the level's data storage. load rebuilds both collections from a tag that save
 * wrote, and the add and remove methods mark the data dirty so the next save writes it.
 */
package com.brivebex.clavislootboxes.data;

import com.brivebex.clavislootboxes.ClavisLootboxes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;

public class LootboxSavedData extends SavedData {
    private final Map<String, Preset> presets = new HashMap<>();
    private final Set<BlockPos> chestLocations = new HashSet<>();

    /**
     * Each preset entry goes through Preset.CODEC with registry-aware NBT ops. Parse errors are
     * logged, and entries that give no result are skipped. A later entry with the same name
     * replaces an earlier one.
     */
    public static LootboxSavedData load(CompoundTag tag, HolderLookup.Provider provider) {
        LootboxSavedData data = new LootboxSavedData();

        // Load Presets
        if (tag.contains("Presets", Tag.TAG_LIST)) {
            // Only compound entries are kept, and tag.contains already ensured a list is there.
            ListTag presetList = tag.getList("Presets", Tag.TAG_COMPOUND);
            for (int i = 0; i < presetList.size(); i++) {
                Preset.CODEC.parse(provider.createSerializationContext(NbtOps.INSTANCE), presetList.get(i))
                        .resultOrPartial(ClavisLootboxes.LOGGER::error)
                        .ifPresent(preset -> data.presets.put(preset.getName(), preset));
            }
        }

        // Load Chest Locations
        if (tag.contains("Chests", Tag.TAG_LIST)) {
            ListTag chestList = tag.getList("Chests", Tag.TAG_COMPOUND);
            for (int i = 0; i < chestList.size(); i++) {
                CompoundTag loc = chestList.getCompound(i);
                // A missing x, y or z key reads as 0.
                data.chestLocations.add(new BlockPos(loc.getInt("x"), loc.getInt("y"), loc.getInt("z")));
            }
        }

        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag presetList = new ListTag();
        for (Preset preset : presets.values()) {
            Preset.CODEC.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), preset)
                    .resultOrPartial(ClavisLootboxes.LOGGER::error)
                    .ifPresent(presetList::add);
        }
        tag.put("Presets", presetList);

        ListTag chestList = new ListTag();
        for (BlockPos pos : chestLocations) {
            CompoundTag loc = new CompoundTag();
            loc.putInt("x", pos.getX());
            loc.putInt("y", pos.getY());
            loc.putInt("z", pos.getZ());
            chestList.add(loc);
        }
        tag.put("Chests", chestList);

        return tag;
    }

    /**
     * Returns the live map. Changes made through it do not call setDirty, so they are saved only
     * if something else marks the data dirty.
     */
    public Map<String, Preset> getPresets() {
        return presets;
    }

    /**
     * Replaces any stored preset with the same name.
     */
    public void addPreset(Preset preset) {
        presets.put(preset.getName(), preset);
        setDirty();
    }

    public void removePreset(String name) {
        presets.remove(name);
        setDirty();
    }

    /**
     * Returns the live set. As with getPresets, direct changes are not marked dirty.
     */
    public Set<BlockPos> getChestLocations() {
        return chestLocations;
    }

    public void addChest(BlockPos pos) {
        chestLocations.add(pos);
        setDirty();
    }

    public void removeChest(BlockPos pos) {
        chestLocations.remove(pos);
        setDirty();
    }
}
