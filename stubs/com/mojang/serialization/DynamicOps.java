// Stand-in for DataFixerUpper's DynamicOps: turns plain Java maps, lists, strings, numbers and booleans into a format and back.
package com.mojang.serialization;

public interface DynamicOps<T> {
    T fromJava(Object value);

    Object toJava(T value);
}
