/*
 * Drives the clavis_lootboxes command through played console lines and checks its printed replies,
 * the chests' contents and looted flags, and the locks at each chest's position. The tests cover
 * reload, setpreset and its refusals, and the rule that the command needs operator level 2 and
 * that setpreset needs a player.
 */
package com.brivebex.clavislootboxes;

import com.brivebex.clavislootboxes.data.Preset;

import it.hurts.shatterbyte.clavis.common.LockManager;
import it.hurts.shatterbyte.clavis.common.data.Lock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class CommandTest extends GameTest {
    /**
     * Returns the locks at (x, 64, 0), the row where placeChests puts chests. The null argument is
     * passed to LockManager as it stands.
     */
    private static List<Lock> locks(int x) {
        return LockManager.getLocksAt(level(), null, new BlockPos(x, 64, 0));
    }

    /**
     * Changes the stored gems preset after adding it, so a lock built from it differs from a
     * default one in all four values that assertPresetLock compares.
     */
    private static void storeLockSettings() {
        Preset preset = storePreset("gems", 1, 1);
        preset.setDifficulty(3f);
        preset.setRandomSeed(42);
        preset.setPerPlayer(true);
        preset.setMinigameType("clavis:gears");
    }

    private static void assertPresetLock(Lock lock) {
        assertEquals(List.of(3f, 42L, true, "clavis:gears"), List.of(lock.difficulty(), lock.seed(), lock.perPlayer(), lock.minigame().toString()));
    }

    @Test
    void reloadEmptiesEveryChestAndRelocksOnlyTheUnlockedOnes() {
        placeChests(2, 3);
        // Unlocks and opens chest 2 so that it is looted, while chest 3 stays under the lock it
        // got when placed.
        play("pick 2 64 0 1", "use 2 64 0");
        chest(2).setItem(0, new ItemStack(Items.BREAD, 1));
        chest(3).setItem(0, new ItemStack(Items.BREAD, 1));
        storeLockSettings();
        chest(2).setPresetName("gems");
        play("pick 2 64 0 1", "use 2 64 0");
        // Chest 3's first lock. It is compared after the reload to show that a chest still locked
        // keeps the same lock.
        Lock kept = locks(3).get(0);

        assertEquals("Reloaded 2 lootboxes.\n", play("/clavis_lootboxes reload"));
        // After the reload, both chests are empty and neither is looted, whether or not it was
        // still locked.
        assertEquals(List.of(0, 0, false, false), List.of(contents(2).size(), contents(3).size(), chest(2).isLooted(), chest(3).isLooted()));
        assertPresetLock(locks(2).get(0));
        assertEquals(List.of(kept), locks(3));
    }

    @Test
    void setpresetGivesTheLookedAtChestThePresetAndItsLock() {
        placeChests(2);
        storeLockSettings();
        assertEquals("Set preset to: gems\n", play("look 2 64 0", "/clavis_lootboxes setpreset gems"));
        assertEquals("gems", chest(2).getPresetName());
        assertEquals(1, locks(2).size());
        assertPresetLock(locks(2).get(0));
    }

    @Test
    void setpresetRefusals() {
        placeChests(2, 9);
        play("give minecraft:stone", "place 3 64 0");
        assertEquals("[red] Ce preset n'existe pas.\n", play("look 2 64 0", "/clavis_lootboxes setpreset nope"));
        String notAChest = "[red] You must be looking at a Lootbox Chest.\n";
        storePreset("gems", 1, 1);
        // x = 4 holds no block and x = 3 holds stone. Both get the same refusal as the chest at x
        // = 9.
        assertEquals(notAChest, play("look 4 64 0", "/clavis_lootboxes setpreset gems"));
        assertEquals(notAChest, play("look 3 64 0", "/clavis_lootboxes setpreset gems"));
        assertEquals(notAChest, play("look 9 64 0", "/clavis_lootboxes setpreset gems"));
        // The refused setpreset leaves the chest at x = 9 on its default preset.
        assertEquals("default", chest(9).getPresetName());
    }

    @Test
    void commandNeedsLevelTwoAndSetpresetNeedsAPlayer() {
        // At operator level 1 the command does not parse at all.
        assertEquals("[red] Unknown or incomplete command, see below for error\n", play("op 1", "/clavis_lootboxes reload"));
        MinecraftServer server = level().getServer();
        // Runs the command from the server's own source, which has no player, so setpreset
        // refuses. The reply is printed with the server prefix.
        assertEquals("[Server] [red] A player is required to run this command here\n",
                seen(() -> server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "clavis_lootboxes setpreset gems")));
    }
}
