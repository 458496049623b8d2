package com.brivebex.clavislootboxes;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config, registered by the mod constructor. No option is read anywhere yet, so the spec is
 * empty.
 */
public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec SPEC = BUILDER.build();
}
