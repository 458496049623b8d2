/*
 * Plays a lootbox chest's life in the world. Placing it records and locks it, picking fills it
 * from its preset, opening marks it looted, auto reload empties and relocks it, and breaking drops
 * its contents and clears its record and lock. Other tests check that a save keeps presets,
 * records and chest state, that quality scales rolls and that zero-weight entries drop nothing,
 * how a preset seed of 0 is handled, and that a state change of the same block keeps everything.
 */
package com.brivebex.clavislootboxes;

import com.brivebex.clavislootboxes.data.LootEntry;
import com.brivebex.clavislootboxes.data.LootPool;
import com.brivebex.clavislootboxes.data.LootboxManager;
import com.brivebex.clavislootboxes.data.Preset;

import it.hurts.shatterbyte.clavis.common.LockManager;
import it.hurts.shatterbyte.clavis.common.data.Lock;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class WorldTest extends GameTest {
    /**
     * The position where placeChests(2) puts the chest.
     */
    private static final BlockPos POS = new BlockPos(2, 64, 0);

    private static List<Lock> locks() {
        return LockManager.getLocksAt(level(), null, POS);
    }

    /**
     * Reloads after one second, that is 20 ticks, with a difficulty and seed unlike the defaults
     * so that a relock from this preset can be recognised.
     */
    private static Preset reloadingPreset(boolean resetIfNotComplete) {
        Preset preset = storePreset("gems", 1, 1);
        preset.setAutoReloadEnabled(true);
        preset.setReloadDurationSeconds(1);
        preset.setResetIfNotComplete(resetIfNotComplete);
        preset.setDifficulty(2.5f);
        preset.setRandomSeed(77);
        return preset;
    }

    @Test
    void placedChestIsRecordedAndLocked() {
        placeChests(2);
        assertTrue(LootboxManager.get(level()).getChestLocations().contains(POS));
        assertEquals(1, locks().size());
        // A new chest's first lock has difficulty 1.0.
        assertEquals(1.0f, locks().get(0).difficulty());
    }

    @Test
    void chestOpensOnlyOnceUnlockedAndIsThenLooted() {
        placeChests(2);
        // Use fails while the lock stands, and the chest stays unlooted.
        assertEquals("use: FAIL\n", play("use 2 64 0"));
        assertFalse(chest(2).isLooted());
        String opened = play("pick 2 64 0 1", "use 2 64 0");
        assertTrue(opened.contains("Opened Lootbox Chest:"), opened);
        assertTrue(chest(2).isLooted());
    }

    @Test
    void operatorCrouchUseShowsThePreset() {
        placeChests(2);
        // Crouching shows the preset instead of opening the chest.
        String seen = play("sneak on", "use 2 64 0");
        assertTrue(seen.startsWith("Current Preset: default\nUse '/clavis_lootboxes setpreset <name>'"), seen);
        assertFalse(seen.contains("Opened"));
    }

    @Test
    void pickingTheLockFillsTheChestFromItsPreset() {
        placeChests(2);
        storePreset("gems", 3, 3);
        chest(2).setPresetName("gems");
        play("pick 2 64 0 1");
        // Three rolls over one diamond entry give three stacks, each of 2 to 4 diamonds.
        assertEquals(3, contents(2).size());
        for (ItemStack stack : contents(2)) {
            assertEquals(Items.DIAMOND, stack.getItem());
            assertTrue(stack.getCount() >= 2 && stack.getCount() <= 4);
        }
        assertTrue(locks().isEmpty());
    }

    @Test
    void autoReloadEmptiesRelocksAndStartsAgain() {
        placeChests(2);
        reloadingPreset(false);
        chest(2).setPresetName("gems");
        // After 19 ticks the loot is still there; the 20th tick resets the chest.
        play("pick 2 64 0 1", "use 2 64 0", "tick 19");
        assertEquals(1, contents(2).size());
        play("tick");
        assertEquals(0, contents(2).size());
        assertFalse(chest(2).isLooted());
        // The new lock takes the preset's difficulty of 2.5 and seed of 77.
        assertEquals(List.of(2.5f, 77L), List.of(locks().get(0).difficulty(), locks().get(0).seed()));
        // Picked again but not opened, the chest is still emptied and relocked after 20 ticks.
        play("pick 2 64 0 1", "tick 20");
        assertEquals(0, contents(2).size());
        assertEquals(1, locks().size());
    }

    @Test
    void brokenChestLeavesDataAndLocksAndDropsItsContents() {
        placeChests(2);
        chest(2).setItem(5, new ItemStack(Items.BREAD, 3));
        // Breaking the chest drops the three bread left in slot 5.
        assertEquals("Dropped 3 minecraft:bread\n", play("break 2 64 0"));
        assertFalse(LootboxManager.get(level()).getChestLocations().contains(POS));
        assertTrue(locks().isEmpty());
    }

    @Test
    void presetsChestsAndChestStateComeBackAfterSave() {
        placeChests(2);
        Preset preset = reloadingPreset(false);
        chest(2).setPresetName("gems");
        // The save comes 5 ticks into the 20; 14 more ticks make 19, so the loot is still there,
        // and the next tick clears it.
        play("pick 2 64 0 1", "use 2 64 0", "tick 5", "save");
        assertSamePreset(preset, LootboxManager.getGlobal(level()).getPresets().get("gems"));
        assertTrue(LootboxManager.get(level()).getChestLocations().contains(POS));
        assertEquals(List.of("gems", true, 1), List.of(chest(2).getPresetName(), chest(2).isLooted(), contents(2).size()));
        play("tick 14");
        assertEquals(1, contents(2).size());
        play("tick");
        assertEquals(0, contents(2).size());
    }

    @Test
    void generateLootFollowsQualityWeightsAndCounts() {
        placeChests(2);
        Preset preset = storePreset("gems", 3, 3);
        chest(2).setPresetName("gems");
        // Quality 0 gives no stacks even with 3 rolls.
        chest(2).generateLoot(level(), 0f);
        assertEquals(0, contents(2).size());

        Set<Integer> stacks = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            chest(2).generateLoot(level(), 0.5f);
            stacks.add(contents(2).size());
        }
        // With 3 rolls at quality 0.5, the 60 tries give only 1 or 2 stacks, never 0 or 3.
        assertEquals(Set.of(1, 2), stacks);

        // Puts a bread pool with weight 0 and 5 rolls first, which moves the diamond pool to index
        // 1, and sets that pool to one roll.
        preset.getPools().add(0, new LootPool(List.of(new LootEntry(new ItemStack(Items.BREAD, 1), 0, 1, 1)), 5, 5));
        preset.getPools().get(1).setMinRolls(1);
        preset.getPools().get(1).setMaxRolls(1);
        chest(2).generateLoot(level(), 1f);
        assertEquals(Items.DIAMOND, contents(2).get(0).getItem());
        // Only one diamond stack comes out, because the zero-weight bread pool adds nothing.
        assertEquals(1, contents(2).size());
    }

    @Test
    void autoReloadLeavesLockedChestsUnlessResetIsOn() {
        placeChests(2);
        Preset preset = reloadingPreset(false);
        chest(2).setPresetName("gems");
        // The lock from placement, which is never picked.
        Lock lock = locks().get(0);
        chest(2).setItem(0, new ItemStack(Items.BREAD, 1));
        // While reset is off, the still-locked chest keeps its bread after 20 ticks.
        play("tick 20");
        assertEquals(1, contents(2).size());

        preset.setResetIfNotComplete(true);
        play("tick 20");
        assertEquals(0, contents(2).size());
        // With reset on, the chest is emptied but keeps the same lock.
        assertEquals(List.of(lock), locks());
    }

    @Test
    void presetSeedZeroGivesRandomLockSeeds() {
        placeChests(2);
        reloadingPreset(false).setRandomSeed(0);
        chest(2).setPresetName("gems");
        long first = locks().get(0).seed();
        play("pick 2 64 0 1", "tick 20");
        // A preset seed of 0 gives the relocked chest a new seed, and that seed is not 0.
        assertNotEquals(first, locks().get(0).seed());
        assertNotEquals(0L, locks().get(0).seed());
    }

    @Test
    void stateChangeOfTheSameBlockKeepsRecordAndLock() {
        placeChests(2);
        BlockState state = level().getBlockState(POS);
        // Calls onRemove with the same state as both the old and the new one, as a state change of
        // this block would.
        state.onRemove(level(), POS, state, false);
        assertTrue(LootboxManager.get(level()).getChestLocations().contains(POS));
        assertEquals(1, locks().size());
        assertTrue(level().getBlockEntity(POS) != null);
    }
}
