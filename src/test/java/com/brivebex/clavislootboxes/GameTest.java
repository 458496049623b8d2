/*
 * Base for the game tests: each test starts the game again, acts by playing console lines and
 * reads what they print. Helpers reach blocks at (x, 64, 0) in the client player's server level
 * and store presets through LootboxManager. assertSamePreset compares two presets field by field,
 * pools included, as one list, so a failing assertion shows every difference at once.
 */
package com.brivebex.clavislootboxes;

import com.brivebex.clavislootboxes.block.entity.LootboxChestBlockEntity;
import com.brivebex.clavislootboxes.data.LootEntry;
import com.brivebex.clavislootboxes.data.LootPool;
import com.brivebex.clavislootboxes.data.LootboxManager;
import com.brivebex.clavislootboxes.data.Preset;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeEach;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Starts the stand-in game with the mod loaded and a new world, and plays console lines as the
 * player types them.
 */
public abstract class GameTest {
    @BeforeEach
    void startGame() throws Exception {
        // Runs before every test in each subclass.
        Main.start();
    }

    protected static String play(String... lines) {
        return seen(() -> {
            // Runs the lines in order, and everything they print comes back as one string.
            for (String line : lines) Main.run(line);
        });
    }

    /** What the action prints. */
    protected static String seen(Runnable action) {
        // Keeps the real stream so the finally block can restore it even when the action throws.
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Autoflush is on so every line written reaches the buffer before it is read.
        System.setOut(new PrintStream(seen, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return seen.toString();
    }

    protected static ServerLevel level() {
        // Needs the game started and a client player present; otherwise this dereferences null.
        return Minecraft.getInstance().player.serverLevel();
    }

    protected static LootboxChestBlockEntity chest(int x) {
        // Gives null if there is no block entity at that position, and throws ClassCastException
        // if the block entity there is of another kind.
        return (LootboxChestBlockEntity) level().getBlockEntity(new BlockPos(x, 64, 0));
    }

    protected static List<ItemStack> contents(int x) {
        List<ItemStack> items = new ArrayList<>();
        // Scans only slots 0 to 26 and skips empty ones, so the size is the number of filled
        // stacks, not the number of items.
        for (int i = 0; i < 27; i++) if (!chest(x).getItem(i).isEmpty()) items.add(chest(x).getItem(i));
        return items;
    }

    /** A preset of one pool of diamonds (2 to 4), stored the way the editor's save does. */
    protected static Preset storePreset(String name, int minRolls, int maxRolls) {
        // The entry has weight 5. The lists are mutable so that tests can add pools or change
        // rolls afterwards.
        List<LootEntry> entries = new ArrayList<>(List.of(new LootEntry(new ItemStack(Items.DIAMOND, 1), 5, 2, 4)));
        Preset preset = new Preset(name, new ArrayList<>(List.of(new LootPool(entries, minRolls, maxRolls))));
        // Tests change the returned object after this call and expect the game to see those
        // changes.
        LootboxManager.getGlobal(level()).addPreset(preset);
        return preset;
    }

    /** Places lootbox chests at (x, 64, 0) for each x. */
    protected static void placeChests(int... xs) {
        play("give clavis_lootboxes:lootbox_chest");
        for (int x : xs) play("place " + x + " 64 0");
    }

    protected static void assertSamePreset(Preset expected, Preset actual) {
        // Both presets become lists in the same field order, so a mismatch reports every field
        // side by side.
        assertEquals(List.of(expected.getName(), expected.getDifficulty(), expected.getRandomSeed(), expected.getMinigameType(), expected.isPerPlayer(),
                expected.isAutoReloadEnabled(), expected.getReloadDurationSeconds(), expected.isResetIfNotComplete(), describe(expected.getPools())),
                List.of(actual.getName(), actual.getDifficulty(), actual.getRandomSeed(), actual.getMinigameType(), actual.isPerPlayer(),
                        actual.isAutoReloadEnabled(), actual.getReloadDurationSeconds(), actual.isResetIfNotComplete(), describe(actual.getPools())));
    }

    private static List<String> describe(List<LootPool> pools) {
        List<String> text = new ArrayList<>();
        for (LootPool pool : pools) {
            text.add("rolls " + pool.getMinRolls() + "-" + pool.getMaxRolls());
            // A pool rolled 2 to 5 times gives "rolls 2-5", followed by one line per entry, such
            // as one ending in " w3 1-2" for weight 3 and counts 1 to 2.
            for (LootEntry e : pool.getEntries()) text.add(e.getStack() + " w" + e.getWeight() + " " + e.getMinCount() + "-" + e.getMaxCount());
        }
        return text;
    }
}
