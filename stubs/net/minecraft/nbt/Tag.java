// Stand-in for the game's NBT tag: each value knows its type id.
package net.minecraft.nbt;

public interface Tag {
    byte getId();
}
