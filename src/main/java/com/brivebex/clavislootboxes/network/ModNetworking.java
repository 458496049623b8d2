/*
 * Registers, on the mod event bus, the payloads that let a client manage lootbox presets stored in
 * the global LootboxSavedData. Three serverbound handlers (save, edit request, delete) each queue
 * their work, then act only for a ServerPlayer with permission level 2 or higher, fetching the
 * data through LootboxManager.getGlobal. The one clientbound handler passes the received preset
 * list to ClientPayloadHandler, and the delete handler is the one that sends it.
 */
package com.brivebex.clavislootboxes.network;

import com.brivebex.clavislootboxes.client.ClientPayloadHandler;
import com.brivebex.clavislootboxes.data.LootboxManager;
import com.brivebex.clavislootboxes.data.LootboxSavedData;
import com.brivebex.clavislootboxes.data.Preset;
import com.brivebex.clavislootboxes.menu.PresetConfigMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "clavis_lootboxes", bus = EventBusSubscriber.Bus.MOD)
public class ModNetworking {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // All four payload ids use this same namespace.
        PayloadRegistrar registrar = event.registrar("clavis_lootboxes");

        registrar.playToServer(
                SavePresetPayload.TYPE,
                SavePresetPayload.STREAM_CODEC,
                (payload, context) -> {
                    // enqueueWork hands the body to the main thread, where saved data and menus
                    // may be touched.
                    context.enqueueWork(() -> {
                        Player sender = context.player();
                        // Senders below permission level 2, or senders that are not a
                        // ServerPlayer, are ignored with no reply.
                        if (sender.hasPermissions(2) && sender instanceof ServerPlayer serverPlayer) {
                            LootboxSavedData data = LootboxManager.getGlobal(serverPlayer.serverLevel());
                            data.addPreset(payload.preset());
                        }
                    });
                }
        );

        registrar.playToClient(
                OpenPresetListPayload.TYPE,
                OpenPresetListPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientPayloadHandler.handleOpenPresetList(payload))
        );

        registrar.playToServer(
                RequestEditPresetPayload.TYPE,
                RequestEditPresetPayload.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        Player sender = context.player();
                        if (sender.hasPermissions(2) && sender instanceof ServerPlayer serverPlayer) {
                            String presetName = payload.presetName();
                            int poolIndex = payload.poolIndex();
                            
                            LootboxSavedData data = LootboxManager.getGlobal(serverPlayer.serverLevel());
                            // Lookup is by exact name; an unknown name leaves preset null, and
                            // then no menu opens and nothing is sent back.
                            Preset preset = data.getPresets().get(presetName);

                            if (preset != null) {
                                // The server-side menu gets a fresh 18-slot container, along with
                                // the preset and the pool index as received.
                                serverPlayer.openMenu(new SimpleMenuProvider(
                                        (id, inv, p) -> new PresetConfigMenu(id, inv, new SimpleContainer(18), preset, poolIndex),
                                        Component.literal("Editing Preset: " + presetName)
                                ), buf -> {
                                    // Extra data sent with the menu-open packet: the preset JSON
                                    // first, then the pool index, which is the order a client-side
                                    // reader must follow.
                                    buf.writeJsonWithCodec(Preset.CODEC, preset);
                                    buf.writeInt(poolIndex);
                                });
                            }
                        }
                    });
                }
        );

        registrar.playToServer(
                DeletePresetPayload.TYPE,
                DeletePresetPayload.STREAM_CODEC,
                (payload, context) -> {
                    context.enqueueWork(() -> {
                        Player sender = context.player();
                        if (sender.hasPermissions(2) && sender instanceof ServerPlayer serverPlayer) {
                            LootboxSavedData data = LootboxManager.getGlobal(serverPlayer.serverLevel());

                            // Removing a name that is not present changes nothing, yet the data is
                            // still marked dirty and the list is still resent.
                            data.getPresets().remove(payload.presetName());
                            data.setDirty();

                            // Copied into a list because the payload takes a List; sending it lets
                            // the client show the list without the removed preset.
                            List<Preset> presetsList = new ArrayList<>(data.getPresets().values());
                            PacketDistributor.sendToPlayer(serverPlayer, new OpenPresetListPayload(presetsList));
                        }
                    });
                }
        );

    }
}
