// Stand-in for the game's items: a few vanilla ones to put in loot.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

/**
 * Registers only five items, unlike the game's full item list.
 */
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item BREAD = register("bread", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        Registries.ITEM.put(ResourceLocation.withDefaultNamespace(name), item);
        return item;
    }
}
