// Stand-in for DataFixerUpper's RecordCodecBuilder: a record codec built from named fields and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> codec;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> codec, Function<O, F> getter) {
        this.codec = codec;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public interface F3<A, B, C, R> { R apply(A a, B b, C c); }

    public interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }

    public interface F10<A, B, C, D, E, F, G, H, I, J, R> { R apply(A a, B b, C c, D d, E e, F f, G g, H h, I i, J j); }

    /**
     * Only groups of three, four and ten fields exist here, whereas DataFixerUpper offers one
     * through sixteen.
     */
    public static final class Instance<O> {
        public <A, B, C> P<O, F3<A, B, C, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
            return new P<>(List.of(a, b, c), (f, v) -> f.apply((A) v[0], (B) v[1], (C) v[2]));
        }

        public <A, B, C, D> P<O, F4<A, B, C, D, O>> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P<>(List.of(a, b, c, d), (f, v) -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]));
        }

        public <A, B, C, D, E, F, G, H, I, J> P<O, F10<A, B, C, D, E, F, G, H, I, J, O>> group(
                RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e,
                RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g, RecordCodecBuilder<O, H> h, RecordCodecBuilder<O, I> i, RecordCodecBuilder<O, J> j) {
            return new P<>(List.of(a, b, c, d, e, f, g, h, i, j), (fn, v) -> fn.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4],
                    (F) v[5], (G) v[6], (H) v[7], (I) v[8], (J) v[9]));
        }
    }

    public static final class P<O, F> {
        private final List<RecordCodecBuilder<O, ?>> fields;
        private final BiFunction<F, Object[], O> invoker;

        P(List<RecordCodecBuilder<O, ?>> fields, BiFunction<F, Object[], O> invoker) {
            this.fields = fields;
            this.invoker = invoker;
        }

        public Codec<O> apply(Instance<O> instance, F constructor) {
            return Codec.of(value -> {
                Map<String, Object> map = new LinkedHashMap<>();
                fields.forEach(field -> field.write(value, map));
                return map;
            }, input -> {
                Map<String, Object> map = Codec.expect(input, Map.class);
                return invoker.apply(constructor, fields.stream().map(field -> field.codec.read(map)).toArray());
            });
        }
    }

    private void write(O value, Map<String, Object> map) {
        codec.write(getter.apply(value), map);
    }
}
