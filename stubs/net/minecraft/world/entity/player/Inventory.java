// Stand-in for the player's inventory: 36 slots, the hotbar first; the hand holds the selected one.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public int selected;

    public Inventory() {
        super(36);
    }

    public ItemStack getSelected() {
        return getItem(selected);
    }

    public void add(ItemStack stack) {
        for (int i = 0; i < getContainerSize(); i++) {
            if (getItem(i).isEmpty()) {
                setItem(i, stack);
                return;
            }
        }
    }
}
