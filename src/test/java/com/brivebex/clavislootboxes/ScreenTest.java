/*
 * Plays the preset screens through console lines and checks their printed form: the list with its
 * search, the details of a selected preset, and the editor's fields, slots and pool paging. Each
 * test then checks what saving or deleting leaves in the global presets. Other tests cover the
 * chest item's renderer, which mouse buttons the lockpicking screen receives, payloads sent
 * without permission, and edit boxes whose text does not parse.
 */
package com.brivebex.clavislootboxes;

import com.brivebex.clavislootboxes.client.LootboxBEWLR;
import com.brivebex.clavislootboxes.data.LootPool;
import com.brivebex.clavislootboxes.data.LootboxManager;
import com.brivebex.clavislootboxes.data.Preset;
import com.brivebex.clavislootboxes.network.DeletePresetPayload;
import com.brivebex.clavislootboxes.network.RequestEditPresetPayload;
import com.brivebex.clavislootboxes.network.SavePresetPayload;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ScreenTest extends GameTest {
    /**
     * Returns the global preset map, which tests read after an action to see what was stored.
     */
    private static Map<String, Preset> presets() {
        return LootboxManager.getGlobal(level()).getPresets();
    }

    private static void assertShows(String screen, String... parts) {
        // The failure message names the missing part and prints the whole screen.
        for (String part : parts) assertTrue(screen.contains(part), part + " in\n" + screen);
    }

    @Test
    void presetCommandListsEveryPreset() {
        storePreset("gems", 1, 1);
        storePreset("bread", 1, 1);
        // With no preset selected, the edit button is inactive.
        assertShows(play("/clavis_lootboxes preset", "screen"), "Screen: Clavis Presets", "List [", "gems", "bread", "Button [Edit Preset] (inactive)");
        // Their JSON together outgrows a plain string's 32767 characters.
        for (int i = 0; i < 150; i++) storePreset("preset" + i, 1, 1);
        // The last of the 152 stored presets must still appear in the list.
        assertShows(play("/clavis_lootboxes preset", "screen"), "preset149");
    }

    @Test
    void listSearchesShowsEditsAndDeletes() {
        storePreset("Gems", 1, 1).setDifficulty(2.5f);
        storePreset("bread", 1, 1);
        // The search "gE" keeps "Gems" whatever the case, and drops "bread".
        play("/clavis_lootboxes preset", "type Search... gE");
        // Selecting Gems shows its difficulty and pool count and makes Edit Preset active.
        assertShows(play("click Gems", "screen"), "List [Gems]", "Difficulty: 2.5", "Loot Pools: 1", "Button [Edit Preset]\n");
        // The editor opens on the first pool, with its single diamond in grid slot 0.
        assertShows(play("click Edit Preset", "screen"), "Screen: Editing Preset: Gems", "Pool 1/1", "slot 0: 1 minecraft:diamond");

        // Reopening the list after closing shows both presets again; deleting bread leaves only
        // Gems, both on screen and in storage.
        assertShows(play("close", "/clavis_lootboxes preset", "click bread", "click Delete Preset", "screen"), "List [Gems]");
        assertEquals(List.of("Gems"), List.copyOf(presets().keySet()));
    }

    @Test
    void editUnknownPresetOpensDefaults() {
        // An unknown name opens the editor with defaults: difficulty 1.0, an HH box of 1 and one
        // empty pool.
        assertShows(play("/clavis_lootboxes preset edit fresh", "screen"), "Screen: Editing Preset: fresh", "EditBox Difficulty: 1.0", "EditBox HH: 1", "Pool 1/1", "  (empty)");
    }

    @Test
    void editorStoresSettingsSlotsAndPools() {
        // Slot 45 is the first hotbar slot in PresetConfigMenu's order, where grid slots are 0 to
        // 17. The five diamonds go from there to grid slot 0, which then gets weight 7 and counts
        // 2 to 3.
        play("/clavis_lootboxes preset edit gems", "give minecraft:diamond 5", "slot 45", "slot 0", "type W 7", "type Min 2", "type Max 3", "click Set",
                "type Difficulty 2.5", "type Seed 99", "type Type clavis:gears", "click Per-Player Lock", "click Enable Auto Reload",
                "click Reset if not complete", "type HH 0", "type MM 1", "type SS 30", "type Min Rolls 2", "type Max Rolls 4", "click Save Preset");
        // The timer boxes 0 h, 1 min and 30 s are stored as 0 * 3600 + 1 * 60 + 30 = 90 reload
        // seconds.
        Preset expected = new Preset("gems", new ArrayList<>(List.of(new LootPool(List.of(new com.brivebex.clavislootboxes.data.LootEntry(
                new ItemStack(net.minecraft.world.item.Items.DIAMOND, 5), 7, 2, 3)), 2, 4))), null, 2.5f, 99, "clavis:gears", true, true, 90, true);
        assertSamePreset(expected, presets().get("gems"));

        // Adds a second pool and types 6 into its Min Rolls, then pages back to pool 1, which
        // still shows its own 2. The stored second pool already holds the 6.
        assertShows(play("/clavis_lootboxes preset edit gems", "click +", "type Min Rolls 6", "click <", "screen"), "Pool 1/2", "EditBox Min Rolls: 2");
        assertEquals(6, presets().get("gems").getPools().get(1).getMinRolls());
        // Pressing "-" while pool 1 is shown leaves the pool whose Min Rolls is 6, so "-" removes
        // the shown pool.
        assertShows(play("click -", "screen"), "Pool 1/1", "EditBox Min Rolls: 6");
        assertEquals(6, presets().get("gems").getPools().get(0).getMinRolls());
    }

    @Test
    void lockpickingScreenGetsLeftClicksOnly() {
        placeChests(2);
        // Both a right click and a left click are sent, but only button 0 is listed as received.
        assertShows(play("lockpick 2 64 0", "rightclick screen", "click screen", "screen"), "Mouse buttons received: [0]\n");
    }

    @Test
    void chestItemDrawsTheChestBlockEntity() {
        // The item's client extension supplies the renderer that renderByItem is then called on.
        BlockEntityWithoutLevelRenderer renderer = IClientItemExtensions.of(ClavisLootboxes.LOOTBOX_CHEST_ITEM.get().getDefaultInstance()).getCustomRenderer();
        MultiBufferSource buffers = new MultiBufferSource();
        renderer.renderByItem(ClavisLootboxes.LOOTBOX_CHEST_ITEM.get().getDefaultInstance(), ItemDisplayContext.GUI, new PoseStack(), buffers, 0, 0);
        assertTrue(renderer instanceof LootboxBEWLR);
        // The first thing drawn is a block entity of the lootbox chest type.
        assertEquals(ClavisLootboxes.LOOTBOX_CHEST_BE.get(), ((net.minecraft.world.level.block.entity.BlockEntity) buffers.drawn.get(0)).getType());
    }

    @Test
    void testListsTheOpenMenuOverloads() throws Exception {
        // Test is in the unnamed package, which no named package can import.
        java.lang.reflect.Method test = Class.forName("Test").getMethod("test", net.minecraft.server.level.ServerPlayer.class);
        String printed = seen(() -> {
            try {
                // The method is static, so the receiver is null.
                test.invoke(null, Minecraft.getInstance().player);
            } catch (ReflectiveOperationException e) {
                // Wraps checked reflection failures because a Runnable cannot throw them.
                throw new RuntimeException(e);
            }
        });
        assertShows(printed, "ServerPlayer.openMenu(net.minecraft.world.MenuProvider)", "ServerPlayer.openMenu(net.minecraft.world.MenuProvider,java.util.function.Consumer)");
    }

    @Test
    void payloadsNeedLevelTwo() {
        storePreset("gems", 1, 1);
        play("op 1");
        PacketDistributor.sendToServer(new SavePresetPayload(new Preset("new", new ArrayList<>())));
        PacketDistributor.sendToServer(new DeletePresetPayload("gems"));
        PacketDistributor.sendToServer(new RequestEditPresetPayload("gems", 0));
        // At level 1, none of the three payloads takes effect once delivered: no preset is added
        // or deleted, and no editor screen opens.
        PacketDistributor.deliver();
        assertEquals(List.of("gems"), List.copyOf(presets().keySet()));
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void unparsedBoxesFallBack() {
        play("/clavis_lootboxes preset edit gems", "type Difficulty hard", "type Seed x", "close");
        // A difficulty or seed box that does not parse falls back to 1.0 or 0, and the value is
        // stored when the screen closes.
        assertEquals(List.of(1.0f, 0L), List.of(presets().get("gems").getDifficulty(), presets().get("gems").getRandomSeed()));
    }
}
