// Stand-in for the game's living entity: it is in a level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity {
    protected final Level level;

    protected LivingEntity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }
}
