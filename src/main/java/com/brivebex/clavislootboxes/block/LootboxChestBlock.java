/*
 * Chest block that gives each placed chest a LootboxChestBlockEntity and keeps two server-side
 * stores in step with it: the LootboxManager chest list and Clavis locks. On placement the server
 * records the position and attaches a new lock. When the block is really replaced, it unregisters
 * the position and deletes the locks found there. On use, the server shows crouching operators the
 * preset info, refuses to open while a lock remains, and otherwise marks the chest looted before
 * vanilla opens it. The server ticker drives the block entity's reload countdown.
 */
package com.brivebex.clavislootboxes.block;

import com.mojang.serialization.MapCodec;
import com.brivebex.clavislootboxes.ClavisLootboxes;
import com.brivebex.clavislootboxes.block.entity.LootboxChestBlockEntity;
import com.brivebex.clavislootboxes.data.LootboxManager;

import it.hurts.shatterbyte.clavis.common.LockManager;
import it.hurts.shatterbyte.clavis.common.data.Box;
import it.hurts.shatterbyte.clavis.common.data.Lock;

import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class LootboxChestBlock extends ChestBlock {

    /**
     * Rebuilds the block from its properties alone, so the block entity type comes from the
     * registered holder instead.
     */
    public static final MapCodec<LootboxChestBlock> CODEC = simpleCodec(properties ->
            new LootboxChestBlock(properties, () -> ClavisLootboxes.LOOTBOX_CHEST_BE.get()));

    public LootboxChestBlock(BlockBehaviour.Properties properties, Supplier<BlockEntityType<? extends ChestBlockEntity>> blockEntityType) {
        super(properties, blockEntityType);
    }

    /**
     * On the client the vanilla chest ticker stays in place; on the server it is swapped for
     * serverTick, which counts the reload timer down.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide) {
            return super.getTicker(level, state, type);
        }
        // createTickerHelper returns null unless the type matches, so only lootbox block entities
        // are ticked.
        return createTickerHelper(type, ClavisLootboxes.LOOTBOX_CHEST_BE.get(), LootboxChestBlockEntity::serverTick);
    }

    @Override
    public MapCodec<? extends ChestBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LootboxChestBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Only a server level updates the manager and lock stores.
        if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
            if (level.getBlockEntity(pos) instanceof LootboxChestBlockEntity blockEntity) {
            }
            LootboxManager.get(serverLevel).addChest(pos);
            
            // Attach a Clavis lock to the new chest
            Box box = new Box(pos);
            // A default lock: difficulty 1.0, a seed from the level's random source and false in
            // the slot that setPresetName fills from isPerPlayer. The five-argument constructor
            // carries no minigame type; setPresetName later replaces this lock with one built from
            // a preset.
            Lock lock = new Lock(UUID.randomUUID(), box, 1.0f, serverLevel.random.nextLong(), false);
            LockManager.addLock(serverLevel, lock);
        }
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // state.is(newState.getBlock()) holds when only the state changes, such as a chest pairing
        // with a neighbour, so cleanup runs only when a different block takes the place.
        if (!state.is(newState.getBlock()) && !level.isClientSide() && level instanceof ServerLevel serverLevel) {
            LootboxManager.get(serverLevel).removeChest(pos);

            // Delete associated Clavis locks
            List<Lock> locks = LockManager.getLocksAt(serverLevel, null, pos);
            // Every lock that getLocksAt returns for this position is removed; a null or empty
            // result skips the loop.
            if (locks != null && !locks.isEmpty()) {
                for (Lock lock : locks) {
                    LockManager.removeLock(serverLevel, lock);
                }
            }
        }
        // Runs last, so vanilla chest handling still happens after the position has been
        // unregistered.
        super.onRemove(state, level, pos, newState, isMoving);
    }

    /**
     * On the server a crouching operator's use is answered before the lock check, so operators can
     * read the preset even on a locked chest.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof LootboxChestBlockEntity lootbox) {
                // Crouching operators get the chest's preset info instead of opening it
                if (player.isCrouching() && player.hasPermissions(2)) {
                    lootbox.openConfigMenu(player);
                    return InteractionResult.SUCCESS;
                }
                
                // While a Clavis lock is present, the chest GUI must not open
                if (level instanceof ServerLevel serverLevel) {
                    List<Lock> locks = LockManager.getLocksAt(serverLevel, null, pos);
                    if (locks != null && !locks.isEmpty()) {
                        // FAIL stops the vanilla open, so the chest stays shut while any lock
                        // remains at this position.
                        return InteractionResult.FAIL;
                    }
                }

                // Opened without a lock: mark as looted
                if (!lootbox.isLooted() && level instanceof ServerLevel serverLevel) {
                    // The flag is set once, on the first lockless open; setLooted also marks the
                    // block entity for saving.
                    lootbox.setLooted(true);
                }
            }
        }
        
        // On the client every crouching player gets FAIL whatever their permission level; all
        // other players fall through to vanilla handling.
        if (level.isClientSide && player.isCrouching()) {
            return InteractionResult.FAIL;
        }
        
        // For a lootbox entity on the server, this is reached only when the player isn't a
        // crouching operator and no lock is present.
        return super.useWithoutItem(state, level, pos, player, hitResult);
    }

}
