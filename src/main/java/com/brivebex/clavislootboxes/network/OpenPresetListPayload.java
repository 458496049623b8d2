package com.brivebex.clavislootboxes.network;

import com.brivebex.clavislootboxes.data.Preset;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server-to-client payload holding every stored preset, used to show the preset list. An empty
 * list is valid.
 */
public record OpenPresetListPayload(List<Preset> presets) implements CustomPacketPayload {

    public static final Type<OpenPresetListPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("clavis_lootboxes", "open_preset_list"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenPresetListPayload> STREAM_CODEC = StreamCodec.ofMember(
            OpenPresetListPayload::write, OpenPresetListPayload::new
    );

    public OpenPresetListPayload(RegistryFriendlyByteBuf buf) {
        // The whole list travels as one JSON string through Preset.CODEC.listOf(). write() must
        // use the same codec, or decoding fails.
        this(buf.readJsonWithCodec(Preset.CODEC.listOf()));
    }

    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeJsonWithCodec(Preset.CODEC.listOf(), this.presets);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
