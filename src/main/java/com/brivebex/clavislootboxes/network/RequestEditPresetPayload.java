/*
 * Serverbound request to open the edit menu for a named preset at a given pool index; the wire
 * format is the UTF name followed by a four-byte int.
 */
package com.brivebex.clavislootboxes.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestEditPresetPayload(String presetName, int poolIndex) implements CustomPacketPayload {

    public static final Type<RequestEditPresetPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("clavis_lootboxes", "request_edit_preset"));
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestEditPresetPayload> STREAM_CODEC = StreamCodec.ofMember(
            RequestEditPresetPayload::write, RequestEditPresetPayload::new
    );

    /**
     * Reads in the same order write() writes, name then index; changing the order on either side
     * breaks decoding.
     */
    public RequestEditPresetPayload(RegistryFriendlyByteBuf buf) {
        this(buf.readUtf(), buf.readInt());
    }

    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeUtf(this.presetName);
        buf.writeInt(this.poolIndex);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
