/*
 * Serverbound request naming one preset to remove; the handler in ModNetworking deletes it and
 * answers with the updated preset list.
 */
package com.brivebex.clavislootboxes.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record DeletePresetPayload(String presetName) implements CustomPacketPayload {

    /**
     * The id clavis_lootboxes:delete_preset must be the same on client and server for the payload
     * to reach its handler.
     */
    public static final CustomPacketPayload.Type<DeletePresetPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("clavis_lootboxes", "delete_preset"));
    public static final StreamCodec<RegistryFriendlyByteBuf, DeletePresetPayload> STREAM_CODEC = StreamCodec.ofMember(
            DeletePresetPayload::write, DeletePresetPayload::new
    );

    /**
     * Reads the single UTF string written by write(), so both sides must keep that one-field
     * layout.
     */
    public DeletePresetPayload(RegistryFriendlyByteBuf buf) {
        this(buf.readUtf());
    }

    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeUtf(this.presetName);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
