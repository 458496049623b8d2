/*
 * Serverbound payload carrying a whole Preset, which the handler in ModNetworking adds to the
 * global saved data for a sender with permission level 2.
 */
package com.brivebex.clavislootboxes.network;

import com.brivebex.clavislootboxes.data.Preset;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SavePresetPayload(Preset preset) implements CustomPacketPayload {

    public static final Type<SavePresetPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("clavis_lootboxes", "save_preset"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SavePresetPayload> STREAM_CODEC = StreamCodec.ofMember(
            SavePresetPayload::write, SavePresetPayload::new
    );

    public SavePresetPayload(RegistryFriendlyByteBuf buf) {
        // The preset travels as JSON through Preset.CODEC; write() must use the same codec, and
        // data the codec rejects makes decoding throw.
        this(buf.readJsonWithCodec(Preset.CODEC));
    }

    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeJsonWithCodec(Preset.CODEC, this.preset);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
