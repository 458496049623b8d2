/*
 * Registers the operator-only /clavis_lootboxes command tree. "reload" walks the chest positions
 * stored in the current level's saved data, resets each lootbox chest it finds there, and gives it
 * a fresh Clavis lock built from its preset when no lock remains. "setpreset" binds the chest
 * under the player's crosshair to an existing preset. "preset" sends every preset to the client,
 * and "preset edit" opens the configuration menu for one preset. Presets are always read from the
 * overworld's saved data through getGlobal, while chest positions come from the level the command
 * runs in.
 */
package com.brivebex.clavislootboxes.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.brivebex.clavislootboxes.block.entity.LootboxChestBlockEntity;
import com.brivebex.clavislootboxes.data.LootboxManager;
import com.brivebex.clavislootboxes.data.LootboxSavedData;
import com.brivebex.clavislootboxes.data.Preset;
import com.brivebex.clavislootboxes.menu.PresetConfigMenu;
import com.brivebex.clavislootboxes.network.OpenPresetListPayload;

import it.hurts.shatterbyte.clavis.common.Clavis;
import it.hurts.shatterbyte.clavis.common.LockManager;
import it.hurts.shatterbyte.clavis.common.data.Box;
import it.hurts.shatterbyte.clavis.common.data.Lock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.network.PacketDistributor;

public class ClavisLootboxesCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("clavis_lootboxes")
                .requires(source -> source.hasPermission(2)) // Requires OP lvl 2
                .then(Commands.literal("reload")
                        .executes(context -> {
                            ServerLevel level = context.getSource().getLevel();
                            LootboxSavedData data = LootboxManager.get(level);

                            // Counts every stored position whose block entity is a lootbox chest,
                            // whether or not a new lock was added. Positions with another block
                            // entity, or none, are skipped but stay in the saved set.
                            int count = 0;
                            for (BlockPos pos : data.getChestLocations()) {
                                BlockEntity be = level.getBlockEntity(pos);
                                if (be instanceof LootboxChestBlockEntity lootbox) {
                                    lootbox.setLooted(false);
                                    lootbox.clearContent(); // Clear old content
                                    // Re-lock block if it has no lock
                                    List<Lock> existingLocks = LockManager.getLocksAt(level, null, pos);
                                    // Re-locking only happens when no lock is left, so an existing
                                    // lock at the position keeps its old settings and is not
                                    // duplicated.
                                    if (existingLocks == null || existingLocks.isEmpty()) {
                                        // Re-generate Lock with Preset settings
                                        String presetName = lootbox.getPresetName();

                                        // These defaults apply when the chest has no preset name
                                        // or its name is missing from the global presets:
                                        // difficulty 1.0, a random seed, a shared lock and the
                                        // "clavis:default" minigame.
                                        float diff = 1.0f;
                                        long seed = level.random.nextLong(); // Default random
                                        boolean isPerPlayer = false;
                                        String minigameId = "clavis:default";

                                        if (presetName != null && !presetName.isEmpty()) {
                                            Preset preset = LootboxManager.getGlobal(level).getPresets()
                                                    .get(presetName);
                                            if (preset != null) {
                                                diff = preset.getDifficulty();
                                                // A stored seed of 0 means no fixed seed. A preset
                                                // with seed 0 gets a new random seed on every
                                                // reload, while a seed of 42 gives every chest using
                                                // that preset seed 42.
                                                seed = preset.getRandomSeed() == 0 ? level.random.nextLong()
                                                        : preset.getRandomSeed();
                                                isPerPlayer = preset.isPerPlayer();
                                                minigameId = preset.getMinigameType();
                                            }
                                        }

                                        Box box = new Box(pos);
                                        // Each new lock gets a fresh random UUID. The minigame id
                                        // has every "clavis:" removed before Clavis.path, so
                                        // "clavis:default" becomes "default", while an id in
                                        // another namespace passes through unchanged.
                                        Lock lock = new Lock(
                                                UUID.randomUUID(),
                                                box,
                                                diff,
                                                seed,
                                                isPerPlayer,
                                                new ArrayList<>(),
                                                Clavis.path(minigameId.replace("clavis:", "")));
                                        LockManager.addLock(level, lock);
                                    }
                                    count++;
                                }
                            }

                            // The success-message lambda needs an effectively final copy of the
                            // counter.
                            int finalCount = count;
                            context.getSource()
                                    .sendSuccess(() -> Component.literal("Reloaded " + finalCount + " lootboxes."), true);
                            return count;
                        }))
                .then(Commands.literal("setpreset")
                        .then(Commands.argument("preset", StringArgumentType.string())
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();

                                    // Raytrace to find block
                                    HitResult res = player.pick(5.0, 0, false);
                                    // The ray reaches 5 blocks, uses partial tick 0 and ignores
                                    // fluids.
                                    if (res instanceof BlockHitResult bhr) {
                                        BlockEntity be = player.level().getBlockEntity(bhr.getBlockPos());
                                        if (be instanceof LootboxChestBlockEntity lootbox) {
                                            // The name must match a key of the global preset map
                                            // exactly. An unknown name returns 0 and leaves the
                                            // chest unchanged.
                                            String presetName = StringArgumentType.getString(context, "preset");
                                            // Validate preset existence
                                            Map<String, Preset> presets = LootboxManager.getGlobal(player.serverLevel()).getPresets();
                                            if (!presets.containsKey(presetName)) {
                                                context.getSource().sendFailure(Component.literal("Ce preset n'existe pas."));
                                                return 0;
                                            }

                                            // Only the name is stored. The lock is not touched,
                                            // and reload reads the preset only when it creates a
                                            // new lock, so a chest that still has a lock keeps its
                                            // old lock settings.
                                            lootbox.setPresetName(presetName);
                                            context.getSource().sendSuccess(() -> Component.literal("Set preset to: " + presetName), true);
                                            return 1;
                                        }
                                    }

                                    // Reached when the ray hits no block or the block is not a
                                    // lootbox chest.
                                    context.getSource().sendFailure(Component.literal("You must be looking at a Lootbox Chest."));
                                    return 0;
                                })))
                .then(Commands.literal("preset")
                        .executes(context -> { // Opens the preset list GUI
                            ServerPlayer player = context.getSource().getPlayerOrException();
                            ServerLevel level = player.serverLevel();
                            Map<String, Preset> presetsMap = LootboxManager
                                    .getGlobal(level)
                                    .getPresets();

                            // The list follows HashMap iteration order, so presets arrive
                            // unsorted.
                            List<Preset> presetsList = new ArrayList<>(presetsMap.values());

                            PacketDistributor.sendToPlayer(player, new OpenPresetListPayload(presetsList));
                            return 1;
                        })
                        .then(Commands.literal("edit")
                                .then(Commands.argument("name", StringArgumentType.string())
                                        .executes(context -> {
                                            ServerPlayer player = context.getSource().getPlayerOrException();
                                            String name = StringArgumentType.getString(context, "name");

                                            // Fetch or create preset
                                            ServerLevel level = player.serverLevel();
                                            // A name with no stored preset yields a new preset
                                            // with the two-argument constructor's defaults. It is
                                            // not added to the saved data here.
                                            Preset preset = LootboxManager
                                                    .getGlobal(level)
                                                    .getPresets()
                                                    .get(name);

                                            if (preset == null) {
                                                preset = new Preset(name, new ArrayList<>());
                                            }

                                            final Preset finalPreset = preset;

                                            // The server-side menu is built with an 18-slot
                                            // container, the preset and 0. The buffer writer sends
                                            // the same preset as JSON through Preset.CODEC and
                                            // then the int 0, so any reader must take the JSON
                                            // first and the int second.
                                            player.openMenu(
                                                    new SimpleMenuProvider(
                                                            (id, inv, p) -> new PresetConfigMenu(
                                                                    id,
                                                                    inv,
                                                                    new SimpleContainer(18),
                                                                    finalPreset,
                                                                    0),
                                                            Component.literal("Editing Preset: " + name)),
                                                    friendlyByteBuf -> {
                                                        friendlyByteBuf.writeJsonWithCodec(
                                                                Preset.CODEC,
                                                                finalPreset);
                                                        friendlyByteBuf.writeInt(0);
                                                    });
                                            return 1;
                                        })))));
    }
}
