/*
 * Groups loot entries into one pool with its roll range. The pool can be changed through setters
 * and is encoded with a codec that nests LootEntry.CODEC as a list under "entries".
 */
package com.brivebex.clavislootboxes.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries rolled a number of times uniform in [minRolls, maxRolls], before the unlock quality
 * scales it.
 */
public class LootPool {
    /**
     * The pool keeps the list it is given, in both the constructor and setEntries, so changes made
     * through the caller's list show up in the pool.
     */
    private List<LootEntry> entries;
    private int minRolls;
    private int maxRolls;

    /**
     * An empty pool with the same rolls Preset gives legacy entries, 1 to 3.
     */
    public LootPool() {
        // Uses a growable ArrayList so that entries can be added to a new pool after it is built.
        this(new ArrayList<>(), 1, 3);
    }

    public LootPool(List<LootEntry> entries, int minRolls, int maxRolls) {
        this.entries = entries;
        this.minRolls = minRolls;
        this.maxRolls = maxRolls;
    }

    public List<LootEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<LootEntry> entries) {
        this.entries = entries;
    }

    public int getMinRolls() {
        return minRolls;
    }

    public void setMinRolls(int minRolls) {
        this.minRolls = minRolls;
    }

    public int getMaxRolls() {
        return maxRolls;
    }

    public void setMaxRolls(int maxRolls) {
        this.maxRolls = maxRolls;
    }

    /**
     * The decoded values reach the three-argument constructor in group order: entries, then
     * minRolls, then maxRolls.
     */
    public static final Codec<LootPool> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            LootEntry.CODEC.listOf().fieldOf("entries").forGetter(LootPool::getEntries),
            Codec.INT.fieldOf("minRolls").forGetter(LootPool::getMinRolls),
            Codec.INT.fieldOf("maxRolls").forGetter(LootPool::getMaxRolls))
            .apply(instance, LootPool::new));
}
