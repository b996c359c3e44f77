/*
 * Moshi adapter that reads and writes Java arrays, including primitive and generic-component
 * arrays, by delegating each element to the adapter Moshi supplies for the component type. FACTORY
 * recognizes array types and wraps the adapter with nullSafe, so a JSON null maps to a null array.
 * Reading collects elements in a list first and copies them into a new array once the length is
 * known.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ArrayJsonAdapter extends JsonAdapter<Object> {

    public static final JsonAdapter.Factory FACTORY = new JsonAdapter.Factory() {
        @Override public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            Type elementType = null;

            if (type instanceof GenericArrayType) {
                elementType = ((GenericArrayType) type).getGenericComponentType();
            } else if (type instanceof Class && ((Class<?>) type).isArray()) {
                elementType = ((Class<?>) type).getComponentType();
            }

            // Returning null tells Moshi this factory does not handle the type, so other factories
            // get a chance; annotated array types are also left to them.
            if (elementType == null) return null;

            if (!annotations.isEmpty()) return null;

            // For List<String>[] the component is List<String>: the array is created with
            // List.class while elements use the full generic adapter.
            Class<?> elementClass = com.squareup.moshi.Types.getRawType(elementType);
            JsonAdapter<Object> elementAdapter = moshi.adapter(elementType);
            return new ArrayJsonAdapter(elementClass, elementAdapter).nullSafe();
        }
    };

    public final Class<?> elementType;
    public final JsonAdapter<Object> elementAdapter;

    public ArrayJsonAdapter(Class<?> elementType, JsonAdapter<Object> elementAdapter) {
        this.elementType = elementType;
        this.elementAdapter = elementAdapter;
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        List<Object> list = new ArrayList<>();

        reader.beginArray();

        while (reader.hasNext()) {
            list.add(elementAdapter.fromJson(reader));
        }

        reader.endArray();

        // Array.newInstance and Array.set also handle primitive components: for int[] with input
        // [1,2], the boxed Integers are unboxed into a new int[2].
        Object array = Array.newInstance(elementType, list.size());

        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }

        return array;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        writer.beginArray();

        for (int i = 0, size = Array.getLength(value); i < size; i++) {
            elementAdapter.toJson(writer, Array.get(value, i));
        }

        writer.endArray();
    }

    @Override
    public String toString() {
        return elementAdapter + ".array()";
    }
}
