/*
 * Gson factory that returns a new ClassTypeAdapter for Class-typed values and null for any other
 * type, which tells Gson to keep looking through its remaining factories.
 */
package com.jalrator.mytymodule.network.serializer;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * TypeAdapterFactory that provides a ClassTypeAdapter for Class types.
 */
public class ClassTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();

        if (!Class.class.isAssignableFrom(rawType)) return null;

        // Class is final, so the check above passes only when T is Class itself, which makes this
        // cast hold.
        return (TypeAdapter<T>) new ClassTypeAdapter();
    }
}
