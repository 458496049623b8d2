// Stand-in for the game's NBT tag: each value knows its type id.
package net.minecraft.nbt;

public interface Tag {
    int TAG_LIST = 9;
    int TAG_COMPOUND = 10;

    byte getId();
}
