// Stand-in for the game's container menu: slots, and the stack carried by the mouse.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.EMPTY;

    /**
     * The containerId is not kept, unlike the game's menu, which holds it in a public field.
     */
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    /** A click swaps the carried stack with the slot's: it picks up, puts down or exchanges. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem();
        slot.set(carried);
        carried = inSlot;
    }

    public void removed(Player player) {
        // When every slot is full, the stack is lost here, while the game drops it in the world.
        if (!carried.isEmpty()) player.getInventory().add(carried);
        carried = ItemStack.EMPTY;
    }

    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Slot slot : slots) if (!slot.getItem().isEmpty()) text.append("\n  slot ").append(slot.index).append(": ").append(slot.getItem());
        return (text.length() == 0 ? "  (empty)" : text.substring(1)) + (carried.isEmpty() ? "" : "\n  carried: " + carried);
    }
}
