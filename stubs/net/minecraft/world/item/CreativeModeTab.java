// Stand-in for the game's creative tab: a title and the items its generator puts out.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component title;
    private final BiConsumer<Object, Output> generator;

    private CreativeModeTab(Component title, BiConsumer<Object, Output> generator) {
        this.title = title;
        this.generator = generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return title;
    }

    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        // The generator gets null where the game passes its display parameters.
        generator.accept(null, item -> items.add(new ItemStack(item, 1)));
        return items;
    }

    public interface Output {
        void accept(Item item);
    }

    public static class Builder {
        private Component title;
        private BiConsumer<Object, Output> generator;

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            // The icon is dropped, while the game's builder keeps it.
            return this;
        }

        public Builder displayItems(BiConsumer<Object, Output> generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(title, generator);
        }
    }
}
