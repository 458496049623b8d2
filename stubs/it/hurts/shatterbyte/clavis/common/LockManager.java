// Stand-in for Clavis's lock store: each level's locks.
package it.hurts.shatterbyte.clavis.common;

import it.hurts.shatterbyte.clavis.common.data.Lock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public class LockManager {
    private static final Map<ServerLevel, List<Lock>> LOCKS = new WeakHashMap<>();

    public static void addLock(ServerLevel level, Lock lock) {
        LOCKS.computeIfAbsent(level, key -> new ArrayList<>()).add(lock);
    }

    public static void removeLock(ServerLevel level, Lock lock) {
        LOCKS.getOrDefault(level, new ArrayList<>()).remove(lock);
    }

    public static List<Lock> getLocksAt(ServerLevel level, Player player, BlockPos pos) {
        return LOCKS.getOrDefault(level, List.of()).stream().filter(lock -> lock.box().pos().equals(pos)).toList();
    }
}
