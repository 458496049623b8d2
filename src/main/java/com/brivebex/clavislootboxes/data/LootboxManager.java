/*
 * Looks up, or creates, the lootbox saved data under the key "clavis_lootboxes_data", either in
 * the given level (get) or always in the overworld (getGlobal). In the overworld both calls return
 * the same instance.
 */
package com.brivebex.clavislootboxes.data;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class LootboxManager {
    public static LootboxSavedData get(ServerLevel level) {
        return level.getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(LootboxSavedData::new, LootboxSavedData::load, null),
                        "clavis_lootboxes_data");
    }

    public static LootboxSavedData getGlobal(ServerLevel level) {
        return level.getServer().overworld().getDataStorage()
                .computeIfAbsent(new SavedData.Factory<>(LootboxSavedData::new, LootboxSavedData::load, null),
                        "clavis_lootboxes_data");
    }
}
