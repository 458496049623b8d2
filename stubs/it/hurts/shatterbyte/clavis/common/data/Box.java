// Stand-in for Clavis's locked region: one block.
package it.hurts.shatterbyte.clavis.common.data;

import net.minecraft.core.BlockPos;

public record Box(BlockPos pos) {
}
