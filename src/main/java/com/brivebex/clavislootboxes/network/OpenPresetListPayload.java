package com.brivebex.clavislootboxes.network;

import com.brivebex.clavislootboxes.data.Preset;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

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
    // A list of many presets outgrows the 32767 characters of a plain writeUtf, so its JSON may
    // be as long as a payload to the client (1 MiB).
    private static final int MAX_JSON_LENGTH = 1048576;

    public OpenPresetListPayload(RegistryFriendlyByteBuf buf) {
        // The whole list travels as one JSON string through Preset.CODEC.listOf(). write() must
        // use the same codec and length, or decoding fails.
        this(Preset.CODEC.listOf().parse(JsonOps.INSTANCE, JsonParser.parseString(buf.readUtf(MAX_JSON_LENGTH))).getOrThrow());
    }

    public void write(RegistryFriendlyByteBuf buf) {
        buf.writeUtf(Preset.CODEC.listOf().encodeStart(JsonOps.INSTANCE, this.presets).getOrThrow().toString(), MAX_JSON_LENGTH);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
