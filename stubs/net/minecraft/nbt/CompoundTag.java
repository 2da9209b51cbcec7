// Stand-in for Minecraft 1.20.1's CompoundTag: named NBT values, equal by content; absent keys read as 0, "" or empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    public void putInt(String key, int value) {
        tags.put(key, value);
    }

    public void putFloat(String key, float value) {
        tags.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, value);
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public int getInt(String key) {
        // A float or boolean under the key reads as 0 here, while Minecraft converts any numeric
        // tag to an int.
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    public float getFloat(String key) {
        return tags.get(key) instanceof Float value ? value : 0f;
    }

    public boolean getBoolean(String key) {
        return tags.get(key) instanceof Boolean value && value;
    }

    public String getString(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    public CompoundTag getCompound(String key) {
        return tags.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    /** The list under {@code key} when it holds tags of {@code type} ({@link #TAG_COMPOUND}: compounds), else an empty list. */
    public ListTag getList(String key, int type) {
        // Only the compound type is checked against the elements, while Minecraft gives an empty
        // list for any non-empty list of another type.
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || type != TAG_COMPOUND || list.get(0) instanceof CompoundTag)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
