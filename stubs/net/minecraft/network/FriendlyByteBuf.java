// Stand-in for the game's packet buffer: a growing byte array, with JSON through a codec.
package net.minecraft.network;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class FriendlyByteBuf {
    private static final Gson GSON = new Gson();
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public void writeInt(int value) {
        if (writerIndex + 4 > bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2 + 4);
        for (int shift = 24; shift >= 0; shift -= 8) bytes[writerIndex++] = (byte) (value >> shift);
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) value = value << 8 | bytes[readerIndex++] & 0xFF;
        return value;
    }

    public void writeUtf(String text) {
        writeUtf(text, 32767);
    }

    public void writeUtf(String text, int maxLength) {
        if (text.length() > maxLength) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + maxLength + ")");
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        // The byte length is written as a four-byte int here, while the game writes a VarInt, so
        // the byte layout differs from real packets.
        writeInt(utf.length);
        if (writerIndex + utf.length > bytes.length) bytes = Arrays.copyOf(bytes, writerIndex + utf.length);
        System.arraycopy(utf, 0, bytes, writerIndex, utf.length);
        writerIndex += utf.length;
    }

    public String readUtf() {
        return readUtf(32767);
    }

    public String readUtf(int maxLength) {
        int length = readInt();
        String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        // The length is checked only after decoding, while the game first rejects a byte length
        // above three times maxLength.
        if (text.length() > maxLength) throw new IllegalArgumentException("String too long (" + text.length() + " > " + maxLength + ")");
        return text;
    }

    public <T> void writeJsonWithCodec(Codec<T> codec, T value) {
        writeUtf(GSON.toJson(codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow()));
    }

    public <T> T readJsonWithCodec(Codec<T> codec) {
        return codec.parse(JsonOps.INSTANCE, JsonParser.parseString(readUtf())).getOrThrow();
    }
}
