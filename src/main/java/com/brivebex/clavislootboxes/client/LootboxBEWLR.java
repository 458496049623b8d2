package com.brivebex.clavislootboxes.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brivebex.clavislootboxes.ClavisLootboxes;
import com.brivebex.clavislootboxes.block.entity.LootboxChestBlockEntity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the lootbox chest item as its block entity, through the renderer registered for
 * LOOTBOX_CHEST_BE.
 */
public class LootboxBEWLR extends BlockEntityWithoutLevelRenderer {
    private final BlockEntityRenderDispatcher dispatcher;
    // Never placed in a level; it only gives the renderer something to draw.
    private final LootboxChestBlockEntity chest = new LootboxChestBlockEntity(BlockPos.ZERO,
            ClavisLootboxes.LOOTBOX_CHEST.get().defaultBlockState());

    public LootboxBEWLR(BlockEntityRenderDispatcher dispatcher, EntityModelSet models) {
        super(dispatcher, models);
        this.dispatcher = dispatcher;
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        dispatcher.renderItem(chest, poseStack, buffer, packedLight, packedOverlay);
    }
}
