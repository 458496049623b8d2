/*
 * Hooks into LootUtils.unlockWithQuality so that, when a lock is opened at a position holding a
 * LootboxChestBlockEntity, that block entity's generateLoot runs with the same level and quality
 * before the original method body.
 */
package com.brivebex.clavislootboxes.mixin;

import com.brivebex.clavislootboxes.block.entity.LootboxChestBlockEntity;

import it.hurts.shatterbyte.clavis.common.data.Lock;
import it.hurts.shatterbyte.clavis.common.data.LootUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * remap is off because LootUtils belongs to the Clavis library, not the game, so its method names
 * need no mapping.
 */
@Mixin(value = LootUtils.class, remap = false)
public class MixinLootUtils {

    // Заполняет лутбокс в начале вскрытия замка, с учётом качества вскрытия
    @Inject(method = "unlockWithQuality", at = @At("HEAD"))
    private static void onUnlockWithQuality(
            ServerLevel level, ServerPlayer player, BlockPos blockPos, Lock lock,
            float quality, CallbackInfo ci
    ) {
        BlockEntity blockEntity = level.getBlockEntity(blockPos);
        // Any other block entity, or none at all, fails the instanceof test, and the unlock
        // proceeds untouched.
        if (blockEntity instanceof LootboxChestBlockEntity lootbox) {
            lootbox.generateLoot(level, quality);
        }
    }
}
