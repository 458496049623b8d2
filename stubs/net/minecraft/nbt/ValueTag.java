// Stand-in for the game's number and string tags (1 byte, 3 int, 4 long, 5 float, 6 double, 8 string).
package net.minecraft.nbt;

record ValueTag(byte getId, Object value) implements Tag {
}
