/*
 * Checks that the mod's registrations sit under their expected ids, that the reload command
 * answers, and that the creative tab lists the chest. It also unlocks a placed chest through
 * Clavis's LootUtils at quality 1 and expects the chest to hold its preset's loot and no lock.
 */
package com.brivebex.clavislootboxes;

import it.hurts.shatterbyte.clavis.common.LockManager;
import it.hurts.shatterbyte.clavis.common.data.LootUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest extends GameTest {
    @Test
    void modLoadsItsRegistriesCommandAndMixin() {
        ResourceLocation chestId = ResourceLocation.fromNamespaceAndPath("clavis_lootboxes", "lootbox_chest");
        // The block, the item and the block entity type share one id.
        assertSame(ClavisLootboxes.LOOTBOX_CHEST.get(), Registries.BLOCK.get(chestId));
        assertSame(ClavisLootboxes.LOOTBOX_CHEST_ITEM.get(), Registries.ITEM.get(chestId));
        assertSame(ClavisLootboxes.LOOTBOX_CHEST_BE.get(), Registries.BLOCK_ENTITY_TYPE.get(chestId));
        assertSame(ClavisLootboxes.PRESET_CONFIG_MENU.get(), Registries.MENU.get(ResourceLocation.fromNamespaceAndPath("clavis_lootboxes", "preset_config")));
        assertSame(ClavisLootboxes.TAB.get(), Registries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("clavis_lootboxes", "tab")));
        // No chest is placed yet, so the reload counts none.
        assertEquals("Reloaded 0 lootboxes.\n", play("/clavis_lootboxes reload"));

        placeChests(2);
        storePreset("gems", 2, 2);
        chest(2).setPresetName("gems");
        BlockPos pos = new BlockPos(2, 64, 0);
        // Rolls are fixed at 2 and quality is 1, so two diamond stacks are expected and the lock
        // is gone.
        LootUtils.unlockWithQuality(level(), Minecraft.getInstance().player, pos, LockManager.getLocksAt(level(), null, pos).get(0), 1f);
        assertEquals(2, contents(2).size());
        assertTrue(LockManager.getLocksAt(level(), null, pos).isEmpty());
    }

    @Test
    void creativeTabShowsTheChest() {
        // The output lists each tab followed by its entries, each with a name and an id.
        assertEquals("Clavis Lootboxes:\n  Lootbox Chest (clavis_lootboxes:lootbox_chest)\n", play("creative"));
    }
}
