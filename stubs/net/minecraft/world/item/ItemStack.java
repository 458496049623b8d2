// Stand-in for the game's item stack; its codec writes the item id and the count.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /**
     * Air and any count, zero or past 99 included, pass both ways, and no components are written,
     * unlike the game's codec.
     */
    public static final Codec<ItemStack> CODEC = Codec.of(
            stack -> Map.of("id", Registries.ITEM.getKey(stack.item).toString(), "count", stack.count),
            input -> {
                Map<?, ?> map = Codec.expect(input, Map.class);
                Item item = Registries.ITEM.get(ResourceLocation.parse(Codec.STRING.read(map.get("id"))));
                if (item == null) throw new IllegalArgumentException("Unknown item: " + map.get("id"));
                return new ItemStack(item, Codec.INT.read(map.get("count")));
            });
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    public String toString() {
        return count + " " + Registries.ITEM.getKey(item);
    }
}
