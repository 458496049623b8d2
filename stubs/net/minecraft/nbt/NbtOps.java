// Stand-in for the game's NBT codec format.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    public Tag fromJava(Object value) {
        if (value instanceof Map<?, ?> map) {
            CompoundTag tag = new CompoundTag();
            map.forEach((key, entry) -> tag.put((String) key, fromJava(entry)));
            return tag;
        }
        if (value instanceof List<?> list) {
            ListTag tag = new ListTag();
            list.forEach(entry -> tag.add(fromJava(entry)));
            return tag;
        }
        if (value instanceof Boolean b) return new ValueTag((byte) 1, (byte) (b ? 1 : 0));
        // Byte and Short values fall through to id 6 here, while the game's format stores them as
        // byte and short tags.
        int id = value instanceof Integer ? 3 : value instanceof Long ? 4 : value instanceof Float ? 5 : value instanceof Number ? 6 : 8;
        return new ValueTag((byte) id, id == 8 ? (String) value : value);
    }

    public Object toJava(Tag tag) {
        if (tag instanceof CompoundTag compound) {
            Map<String, Object> map = new LinkedHashMap<>();
            compound.tags.forEach((key, entry) -> map.put(key, toJava(entry)));
            return map;
        }
        if (tag instanceof ListTag list) {
            List<Object> values = new ArrayList<>();
            list.forEach(entry -> values.add(toJava(entry)));
            return values;
        }
        return ((ValueTag) tag).value();
    }
}
