// Stand-in for Minecraft 1.20.1's Tag: an NBT value.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;

    Tag copy();
}
