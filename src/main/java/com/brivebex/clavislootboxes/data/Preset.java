/*
 * Mutable settings for one lootbox preset: loot pools, lock difficulty, seed, minigame id,
 * per-player flag and auto-reload options. CODEC converts it to and from any DynamicOps format,
 * such as NBT or JSON, and its defaults match the two-argument constructor. The ten-argument
 * constructor also moves the old flat "entries" list into a single pool.
 */
package com.brivebex.clavislootboxes.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

public class Preset {
    private String name;
    private List<LootPool> pools;
    // Global settings
    private float difficulty;
    /**
     * A value of 0 makes the reload command draw a new random seed each time.
     */
    private long randomSeed;
    private String minigameType;
    private boolean perPlayer;
    // Auto-reload settings
    private boolean autoReloadEnabled;
    private int reloadDurationSeconds; // 3600 = 1h
    private boolean resetIfNotComplete;

    public Preset(String name, List<LootPool> pools) {
        // Defaults: difficulty 1.0, seed 0, minigame "clavis:default", not per-player, auto-reload
        // off, 3600 seconds and no reset.
        this(name, pools, new ArrayList<>(), 1.0f, 0L, "clavis:default", false, false, 3600, false);
    }

    public Preset(String name, List<LootPool> pools, List<LootEntry> legacyEntries, float diff, long seed,
            String minigameType, boolean perPlayer, boolean autoReload, int duration, boolean resetIfNotComplete) {
        this.name = name;
        // When there are no pools, the legacy entries are wrapped in one LootPool with the fixed
        // arguments 1 and 3. A tag holding only "entries" with two items yields one pool
        // containing those two items. If both are empty, the preset starts with an empty pool
        // list.
        if (pools == null || pools.isEmpty()) {
            this.pools = new ArrayList<>();
            if (legacyEntries != null && !legacyEntries.isEmpty()) {
                this.pools.add(new LootPool(legacyEntries, 1, 3));
            }
        } else {
            // Non-empty pools are stored as given, not copied, and the legacy entries are then
            // ignored.
            this.pools = pools;
        }

        this.difficulty = diff;
        this.randomSeed = seed;
        this.minigameType = minigameType;
        this.perPlayer = perPlayer;
        this.autoReloadEnabled = autoReload;
        this.reloadDurationSeconds = duration;
        this.resetIfNotComplete = resetIfNotComplete;
    }

    public String getName() {
        return name;
    }

    public List<LootPool> getPools() {
        return pools;
    }

    public void setPools(List<LootPool> pools) {
        this.pools = pools;
    }

    public float getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(float difficulty) {
        this.difficulty = difficulty;
    }

    public long getRandomSeed() {
        return randomSeed;
    }

    public void setRandomSeed(long randomSeed) {
        this.randomSeed = randomSeed;
    }

    public String getMinigameType() {
        return minigameType;
    }

    public void setMinigameType(String minigameType) {
        this.minigameType = minigameType;
    }

    public boolean isPerPlayer() {
        return perPlayer;
    }

    public void setPerPlayer(boolean perPlayer) {
        this.perPlayer = perPlayer;
    }

    public boolean isAutoReloadEnabled() {
        return autoReloadEnabled;
    }

    public void setAutoReloadEnabled(boolean autoReloadEnabled) {
        this.autoReloadEnabled = autoReloadEnabled;
    }

    public int getReloadDurationSeconds() {
        return reloadDurationSeconds;
    }

    public void setReloadDurationSeconds(int reloadDurationSeconds) {
        this.reloadDurationSeconds = reloadDurationSeconds;
    }

    public boolean isResetIfNotComplete() {
        return resetIfNotComplete;
    }

    public void setResetIfNotComplete(boolean resetIfNotComplete) {
        this.resetIfNotComplete = resetIfNotComplete;
    }

    /**
     * The field order must match the ten-parameter constructor, because Preset::new receives the
     * decoded values by position.
     */
    public static final Codec<Preset> CODEC = RecordCodecBuilder.create(instance -> {
        return instance.group(
                Codec.STRING.fieldOf("name").forGetter(Preset::getName),
                LootPool.CODEC.listOf().optionalFieldOf("pools", new ArrayList<>()).forGetter(Preset::getPools),
                LootEntry.CODEC.listOf().optionalFieldOf("entries", new ArrayList<>()).forGetter(p -> new ArrayList<>()),
                Codec.FLOAT.optionalFieldOf("difficulty", 1.0f).forGetter(Preset::getDifficulty),
                Codec.LONG.optionalFieldOf("randomSeed", 0L).forGetter(Preset::getRandomSeed),
                Codec.STRING.optionalFieldOf("minigameType", "clavis:default").forGetter(Preset::getMinigameType),
                Codec.BOOL.optionalFieldOf("perPlayer", false).forGetter(Preset::isPerPlayer),
                Codec.BOOL.optionalFieldOf("autoReloadEnabled", false).forGetter(Preset::isAutoReloadEnabled),
                Codec.INT.optionalFieldOf("reloadDurationSeconds", 3600).forGetter(Preset::getReloadDurationSeconds),
                Codec.BOOL.optionalFieldOf("resetIfNotComplete", false)
                        .forGetter(Preset::isResetIfNotComplete))
                .apply(instance, Preset::new);
    });
}
