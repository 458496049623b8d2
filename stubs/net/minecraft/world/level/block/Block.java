// Stand-in for the game's block.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    /**
     * Each block has one state with no properties, unlike the game's state definition.
     */
    private final BlockState defaultState = new BlockState(this);

    public Block(Properties properties) {
    }

    /** Properties carry nothing here, so the codec writes nothing and rebuilds from fresh properties. */
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return new MapCodec<>() {
            public void write(B value, Map<String, Object> map) {}
            public B read(Map<String, Object> map) { return factory.apply(Properties.of()); }
        };
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public String getDescriptionId() {
        ResourceLocation id = Registries.BLOCK.getKey(this);
        return "block." + id.namespace() + "." + id.path();
    }

    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
    }
}
