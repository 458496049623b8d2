// Stand-in for Clavis's unlocking, called when its minigame is won: mixin HEAD handlers first, then the lock goes.
package it.hurts.shatterbyte.clavis.common.data;

import it.hurts.shatterbyte.clavis.common.LockManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.ModLoader;

public class LootUtils {
    public static void unlockWithQuality(ServerLevel level, ServerPlayer player, BlockPos pos, Lock lock, float quality) {
        ModLoader.injectHead(LootUtils.class, "unlockWithQuality", level, player, pos, lock, quality);
        LockManager.removeLock(level, lock);
    }
}
