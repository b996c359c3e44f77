/*
 * Gson adapter that writes a Class as its getName string and reads it back through Class.forName,
 * passing JSON null through in both directions. A name that can't be loaded surfaces as an
 * IOException wrapping the ClassNotFoundException.
 */
package com.jalrator.mytymodule.network.serializer;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * TypeAdapter that writes Class objects as their fully qualified names and reads them back
 * with Class.forName.
 */
public class ClassTypeAdapter extends TypeAdapter<Class<?>> {

    @Override
    public Class<?> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // Consuming the null token leaves the reader positioned at the next value.
            in.nextNull();
            return null;
        } else {
            try {
                return Class.forName(in.nextString());
            } catch (ClassNotFoundException e) {
                throw new IOException(e);
            }
        }
    }

    @Override
    public void write(JsonWriter out, Class<?> value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            // getName gives the binary form, such as Outer$Inner for nested classes, which
            // Class.forName accepts on the way back.
            out.value(value.getName());
        }
    }
}
