// Stand-in for the game's packet buffer: a growing byte array, with JSON through a codec.
package net.minecraft.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FriendlyByteBuf {
    private static final Gson GSON = new Gson();
    private static final DynamicOps<JsonElement> JSON = new DynamicOps<>() {
        public JsonElement fromJava(Object value) {
            return GSON.toJsonTree(value);
        }

        public Object toJava(JsonElement json) {
            if (json.isJsonObject()) {
                Map<String, Object> map = new LinkedHashMap<>();
                json.getAsJsonObject().entrySet().forEach(e -> map.put(e.getKey(), toJava(e.getValue())));
                return map;
            }
            if (json.isJsonArray()) {
                List<Object> list = new ArrayList<>();
                json.getAsJsonArray().forEach(e -> list.add(toJava(e)));
                return list;
            }
            JsonPrimitive p = json.getAsJsonPrimitive();
            return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsNumber() : p.getAsString();
        }
    };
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
        byte[] utf = text.getBytes(StandardCharsets.UTF_8);
        writeInt(utf.length);
        if (writerIndex + utf.length > bytes.length) bytes = Arrays.copyOf(bytes, writerIndex + utf.length);
        System.arraycopy(utf, 0, bytes, writerIndex, utf.length);
        writerIndex += utf.length;
    }

    public String readUtf() {
        int length = readInt();
        String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        return text;
    }

    public <T> void writeJsonWithCodec(Codec<T> codec, T value) {
        writeUtf(GSON.toJson(codec.encodeStart(JSON, value).getOrThrow()));
    }

    public <T> T readJsonWithCodec(Codec<T> codec) {
        return codec.parse(JSON, JsonParser.parseString(readUtf())).getOrThrow();
    }
}
