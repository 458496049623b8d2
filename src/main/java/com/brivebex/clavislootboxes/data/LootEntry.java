/*
 * Holds one loot entry as a mutable object with a codec, so it can go into saved data and out as
 * JSON or network data. The four values are stored under the names stack, weight, minCount and
 * maxCount.
 */
package com.brivebex.clavislootboxes.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.item.ItemStack;

/**
 * One item a pool can roll: picked with a chance of weight over the pool's total weight, with a
 * count uniform in [minCount, maxCount].
 */
public class LootEntry {
    /**
     * Only the reference is final. getStack returns this same stack, so PresetConfigMenu copies it
     * before putting it in a slot.
     */
    private final ItemStack stack;
    private int weight;
    private int minCount;
    private int maxCount;

    public LootEntry(ItemStack stack, int weight, int minCount, int maxCount) {
        this.stack = stack;
        this.weight = weight;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    public ItemStack getStack() {
        return stack;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * apply passes the decoded values to LootEntry::new by position, so the order of the group
     * must match the constructor's parameters. Every field is read with fieldOf and is required,
     * so input that lacks one fails to decode.
     */
    public static final Codec<LootEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ItemStack.CODEC.fieldOf("stack").forGetter(LootEntry::getStack),
            Codec.INT.fieldOf("weight").forGetter(LootEntry::getWeight),
            Codec.INT.fieldOf("minCount").forGetter(LootEntry::getMinCount),
            Codec.INT.fieldOf("maxCount").forGetter(LootEntry::getMaxCount))
            .apply(instance, LootEntry::new));
}
