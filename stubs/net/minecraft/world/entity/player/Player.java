// Stand-in for the game's player: what it holds, looks at and is allowed, and the chat it sees.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    public int permissionLevel = 4;
    public boolean crouching;
    public BlockPos lookingAt;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) {
        super(level);
    }

    public boolean isCrouching() {
        return crouching;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        System.out.println(message.getString());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    /** The player stands at (0.5, 64, 0.5), eyes 1.62 higher; it hits the block it looks at if that is within reach. */
    public HitResult pick(double distance, float partialTicks, boolean fluids) {
        if (lookingAt == null || level.getBlockState(lookingAt).isAir()) return new HitResult();
        double dx = lookingAt.getX(), dy = lookingAt.getY() - 65.12, dz = lookingAt.getZ();
        return dx * dx + dy * dy + dz * dz <= distance * distance ? new BlockHitResult(lookingAt) : new HitResult();
    }
}
