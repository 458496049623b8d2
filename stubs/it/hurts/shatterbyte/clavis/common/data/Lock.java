// Stand-in for Clavis's lock and its minigame settings.
package it.hurts.shatterbyte.clavis.common.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import it.hurts.shatterbyte.clavis.common.Clavis;

import net.minecraft.resources.ResourceLocation;

public record Lock(UUID id, Box box, float difficulty, long seed, boolean perPlayer, List<UUID> unlockedBy, ResourceLocation minigame) {
    public Lock(UUID id, Box box, float difficulty, long seed, boolean perPlayer) {
        this(id, box, difficulty, seed, perPlayer, new ArrayList<>(), Clavis.path("default"));
    }
}
