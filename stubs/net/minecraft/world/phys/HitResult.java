// Stand-in for the game's ray hit; a plain one is a miss.
package net.minecraft.world.phys;

public class HitResult {
}
