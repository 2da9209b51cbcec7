// Stand-in for Minecraft 1.20.1's ListTag: a list of NBT values, equal by content.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Takes mixed tag types; Minecraft throws on that.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}
