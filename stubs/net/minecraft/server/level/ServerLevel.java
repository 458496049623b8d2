// Stand-in for the game's server level: it ticks block entities and saves them and its data.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage(registryAccess());

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            if (blockEntity.getBlockState().getBlock() instanceof EntityBlock block) {
                // The ticker is asked for on every tick, where the game asks once, when the block
                // entity is added.
                BlockEntityTicker ticker = block.getTicker(this, blockEntity.getBlockState(), (BlockEntityType) blockEntity.getType());
                if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), blockEntity.getBlockState(), blockEntity);
            }
        }
    }

    /** Writes the saved data and every block entity through their save methods and builds them anew through their load methods. */
    public void save() {
        dataStorage.save();
        // Each block entity is swapped for a new one loaded from its tag, so a field that is not
        // saved resets here.
        for (BlockEntity old : List.copyOf(blockEntities.values())) {
            CompoundTag tag = old.saveWithoutMetadata(registryAccess());
            BlockEntity loaded = old.getType().create(old.getBlockPos(), old.getBlockState());
            loaded.loadWithComponents(tag, registryAccess());
            setBlockEntity(loaded);
        }
    }
}
