package com.brivebex.clavislootboxes.client;

import com.brivebex.clavislootboxes.ClavisLootboxes;
import com.brivebex.clavislootboxes.client.screen.PresetConfigScreen;

import net.minecraft.client.renderer.blockentity.ChestRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Registered on the mod bus and only on the client: the editor's screen and the chest renderer,
 * which the block and LootboxBEWLR draw through.
 */
@EventBusSubscriber(modid = "clavis_lootboxes", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        event.register(ClavisLootboxes.PRESET_CONFIG_MENU.get(), PresetConfigScreen::new);
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ClavisLootboxes.LOOTBOX_CHEST_BE.get(), ChestRenderer::new);
    }
}
