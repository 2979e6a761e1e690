/*
 * Builds a java.lang.reflect.ParameterizedType at runtime from a raw class and its type arguments,
 * with no owner type. Equality and hashing accept any ParameterizedType and compare the raw type,
 * a null owner and the argument array, so an instance can stand in for a type obtained by
 * reflection.
 */
package com.belvivia.arch.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * 运行时拼出的泛型类型，如 rawType = List、typeArguments = [Emoticon] 即 List&lt;Emoticon&gt;，
 * 供 Gson 按泛型反序列化。
 */
public class ParameterizedTypeImpl implements ParameterizedType {

    private final Class<?> rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeImpl(Class<?> rawType, Type... typeArguments) {
        this.rawType = rawType;
        // Cloned here and again in getActualTypeArguments, so neither the caller's array nor a
        // returned copy can change this type; a null array becomes no arguments.
        this.typeArguments = typeArguments == null ? new Type[0] : typeArguments.clone();
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments.clone();
    }

    @Override
    public Class<?> getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        return rawType.equals(other.getRawType())
                && other.getOwnerType() == null
                && Arrays.equals(typeArguments, other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        // The owner is always null and adds nothing, so the hash rests on the arguments and the
        // raw type only.
        return Arrays.hashCode(typeArguments) ^ rawType.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(rawType.getName());
        if (typeArguments.length > 0) {
            sb.append('<');
            for (int i = 0; i < typeArguments.length; i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                // Example: List with [String] prints java.util.List<java.lang.String>.
                sb.append(typeArguments[i].getTypeName());
            }
            sb.append('>');
        }
        return sb.toString();
    }
}
