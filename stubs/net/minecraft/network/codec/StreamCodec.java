// Stand-in for the game's packet codec.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    static <B, V> StreamCodec<B, V> ofMember(BiConsumer<V, B> writer, Function<B, V> reader) {
        return new StreamCodec<>() {
            public void encode(B buffer, V value) { writer.accept(value, buffer); }
            public V decode(B buffer) { return reader.apply(buffer); }
        };
    }
}
