// Stand-in for DataFixerUpper's Codec: values pass through plain Java maps, lists, strings, numbers and booleans.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    Object write(A value);

    A read(Object value);

    static <A> Codec<A> of(Function<A, Object> writer, Function<Object, A> reader) {
        return new Codec<>() {
            public Object write(A value) { return writer.apply(value); }
            public A read(Object value) { return reader.apply(value); }
        };
    }

    static <T> T expect(Object value, Class<T> type) {
        if (!type.isInstance(value)) throw new IllegalArgumentException("Not a " + type.getSimpleName() + ": " + value);
        return type.cast(value);
    }

    Codec<String> STRING = of(s -> s, o -> expect(o, String.class));
    Codec<Integer> INT = of(i -> i, o -> expect(o, Number.class).intValue());
    Codec<Long> LONG = of(l -> l, o -> expect(o, Number.class).longValue());
    Codec<Float> FLOAT = of(f -> f, o -> expect(o, Number.class).floatValue());
    Codec<Boolean> BOOL = of(b -> b, o -> o instanceof Number n ? n.intValue() != 0 : expect(o, Boolean.class));

    /**
     * Reading gives a mutable ArrayList, unlike DataFixerUpper, which gives an immutable list.
     */
    default Codec<List<A>> listOf() {
        return of(list -> list.stream().map(this::write).toList(),
                o -> new ArrayList<A>(((List<?>) expect(o, List.class)).stream().map(this::read).toList()));
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(this, name, null);
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // Writes the field even when the value equals the default, whereas DataFixerUpper leaves
        // it out.
        return MapCodec.field(this, name, () -> defaultValue);
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        try {
            return DataResult.success(ops.fromJava(write(value)));
        } catch (RuntimeException e) {
            return DataResult.error(e.getMessage());
        }
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try {
            return DataResult.success(read(ops.toJava(input)));
        } catch (RuntimeException e) {
            return DataResult.error(e.getMessage());
        }
    }
}
