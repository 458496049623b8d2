/*
 * Checks that a preset with every field set comes back unchanged from both the saved-data round
 * trip and the network payload's stream codec. It also checks that saved data in the older layout,
 * with entries placed directly on the preset, loads as a single pool.
 */
package com.brivebex.clavislootboxes;

import com.brivebex.clavislootboxes.data.LootEntry;
import com.brivebex.clavislootboxes.data.LootPool;
import com.brivebex.clavislootboxes.data.LootboxSavedData;
import com.brivebex.clavislootboxes.data.Preset;
import com.brivebex.clavislootboxes.network.SavePresetPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;


class PresetSavingTest extends GameTest {
    /**
     * An anonymous provider with no members overridden, passed to both save and load.
     */
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};

    private static Preset fullPreset() {
        List<LootPool> pools = new ArrayList<>(List.of(
                new LootPool(new ArrayList<>(List.of(new LootEntry(new ItemStack(Items.DIAMOND, 1), 3, 1, 2),
                        new LootEntry(new ItemStack(Items.BREAD, 4), 7, 2, 6))), 2, 5),
                new LootPool(new ArrayList<>(List.of(new LootEntry(new ItemStack(Items.GOLD_INGOT, 2), 1, 3, 3))), 0, 1)));
        // Uses values away from the defaults, such as a negative long seed, 3725 seconds and every
        // flag set to true, so any field lost in a round trip changes the comparison.
        return new Preset("gems", pools, null, 2.5f, -987654321012345L, "clavis:dial", true, true, 3725, true);
    }

    @Test
    void presetComesBackFromSavedDataAndPayload() {
        Preset preset = fullPreset();
        LootboxSavedData data = new LootboxSavedData();
        data.addPreset(preset);
        // Saves into a fresh tag, loads it back and looks the preset up by its name.
        Preset loaded = LootboxSavedData.load(data.save(new CompoundTag(), REGISTRIES), REGISTRIES).getPresets().get("gems");
        assertSamePreset(preset, loaded);

        // The same buffer is written and then read, so decoding starts where encoding began.
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        SavePresetPayload.STREAM_CODEC.encode(buf, new SavePresetPayload(preset));
        assertSamePreset(preset, SavePresetPayload.STREAM_CODEC.decode(buf).preset());
    }

    @Test
    void legacyEntriesLoadAsOnePoolWithRollsOneToThree() {
        CompoundTag legacy = new CompoundTag();
        legacy.putString("name", "old");
        // The older layout has a "name" and a flat "entries" list under "Presets", with no pools.
        legacy.put("entries", LootEntry.CODEC.listOf().encodeStart(NbtOps.INSTANCE,
                List.of(new LootEntry(new ItemStack(Items.BREAD, 1), 4, 1, 5))).getOrThrow());
        ListTag presets = new ListTag();
        presets.add(legacy);
        CompoundTag saved = new CompoundTag();
        saved.put("Presets", presets);

        Preset loaded = LootboxSavedData.load(saved, REGISTRIES).getPresets().get("old");
        // The expected result wraps the entries in one pool rolled 1 to 3 times and leaves the
        // other settings as the two-argument constructor sets them.
        Preset expected = new Preset("old", new ArrayList<>(List.of(new LootPool(List.of(new LootEntry(new ItemStack(Items.BREAD, 1), 4, 1, 5)), 1, 3))));
        assertSamePreset(expected, loaded);
    }
}
