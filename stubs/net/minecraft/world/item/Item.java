// Stand-in for the game's item.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class Item {
    /**
     * Ignores its properties, unlike the game's item, which reads them.
     */
    public Item(Properties properties) {
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this, 1);
    }

    public String getDescriptionId() {
        ResourceLocation id = Registries.ITEM.getKey(this);
        return "item." + id.namespace() + "." + id.path();
    }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    public static class Properties {
    }
}
