// Stand-in for the game's blocks: air, and stone to look at.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE = register("stone");

    private static Block register(String name) {
        // Both blocks get default properties, unlike the game's stone.
        Block block = new Block(BlockBehaviour.Properties.of());
        Registries.BLOCK.put(ResourceLocation.withDefaultNamespace(name), block);
        return block;
    }
}
