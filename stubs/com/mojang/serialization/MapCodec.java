// Stand-in for DataFixerUpper's MapCodec: reads and writes named fields of a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    public abstract void write(A value, Map<String, Object> map);

    public abstract A read(Map<String, Object> map);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }

    /**
     * A missing key throws unless a fallback is given, where DataFixerUpper returns such errors in
     * a DataResult.
     */
    static <A> MapCodec<A> field(Codec<A> codec, String name, Supplier<A> fallback) {
        return new MapCodec<>() {
            public void write(A value, Map<String, Object> map) { map.put(name, codec.write(value)); }
            public A read(Map<String, Object> map) {
                if (map.containsKey(name)) return codec.read(map.get(name));
                if (fallback == null) throw new IllegalArgumentException("No key " + name + " in " + map);
                return fallback.get();
            }
        };
    }
}
