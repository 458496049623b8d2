// Stand-in for the game's slot click kinds.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP
}
