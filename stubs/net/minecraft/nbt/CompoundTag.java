// Stand-in for the game's compound tag: named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public byte getId() {
        return TAG_COMPOUND;
    }

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    public void putString(String key, String value) {
        put(key, new ValueTag((byte) 8, value));
    }

    public void putInt(String key, int value) {
        put(key, new ValueTag((byte) 3, value));
    }

    public void putBoolean(String key, boolean value) {
        put(key, new ValueTag((byte) 1, (byte) (value ? 1 : 0)));
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    /**
     * Unlike the game's tag, type 99 (any number) matches nothing here, because the ids must be
     * equal.
     */
    public boolean contains(String key, int type) {
        return tags.containsKey(key) && tags.get(key).getId() == type;
    }

    private Object value(String key) {
        return tags.get(key) instanceof ValueTag tag ? tag.value() : null;
    }

    public int getInt(String key) {
        return value(key) instanceof Number n ? n.intValue() : 0;
    }

    public boolean getBoolean(String key) {
        return getInt(key) != 0;
    }

    public String getString(String key) {
        return value(key) instanceof String s ? s : "";
    }

    /** The list under key when it holds that type or nothing, else a new empty list. */
    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == type) ? list : new ListTag();
    }
}
