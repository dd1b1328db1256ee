/*
 * Describes List of the given element class at runtime. Java erases generic arguments, and Gson
 * needs them to know which class to build for each array element.
 */
package com.priroto.api.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The type List&lt;T&gt; for a given element class, for Gson to read a JSON array into a list.
 */
public class ParameterizedListType implements ParameterizedType {
    private final Class<?> elementClass;

    public ParameterizedListType(Class<?> elementClass) {
        this.elementClass = elementClass;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{elementClass};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    @Override
    public Type getOwnerType() {
        // null means List is a top-level type with no owner.
        return null;
    }
}
