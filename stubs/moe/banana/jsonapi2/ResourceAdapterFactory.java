// Stands for moe.banana.jsonapi2.ResourceAdapterFactory of the moshi-jsonapi library (not served by
// any registry): a small working replacement, written from this project's callers.
package moe.banana.jsonapi2;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Moshi factory for JSON:API documents (Document and its subclasses) and resource objects (Resource
 * subclasses). Resource classes are known by their @JsonApi type: those added to the builder, and
 * those reached from a requested type through its relationship fields. A resource of an unknown
 * type is read as the class registered for type "default", or skipped when there is none; the
 * primary data of a Document of a concrete resource class is read as that class.
 */
public final class ResourceAdapterFactory implements JsonAdapter.Factory {

    private final Map<String, Class<? extends Resource>> types = new ConcurrentHashMap<>();
    private final Set<Class<?>> discovered = Collections.newSetFromMap(new ConcurrentHashMap<Class<?>, Boolean>());

    private ResourceAdapterFactory(Map<String, Class<? extends Resource>> types) {
        this.types.putAll(types);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<String, Class<? extends Resource>> types = new LinkedHashMap<>();

        @SafeVarargs
        public final Builder add(Class<? extends Resource>... classes) {
            for (Class<? extends Resource> cls : classes) {
                JsonApi annotation = cls.getAnnotation(JsonApi.class);
                if (annotation == null) {
                    throw new IllegalArgumentException(cls + " has no @JsonApi annotation");
                }
                types.put(annotation.type(), cls);
            }
            return this;
        }

        public ResourceAdapterFactory build() {
            return new ResourceAdapterFactory(types);
        }
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        if (!annotations.isEmpty()) {
            return null;
        }
        Class<?> raw = Types.getRawType(type);
        if (Document.class.isAssignableFrom(raw)) {
            Class<?> data = Resource.class;
            if (type instanceof ParameterizedType) {
                data = Types.getRawType(((ParameterizedType) type).getActualTypeArguments()[0]);
                discover(data);
            }
            return new DocumentAdapter(moshi, data).nullSafe();
        }
        if (Resource.class.isAssignableFrom(raw) && !Modifier.isAbstract(raw.getModifiers())) {
            discover(raw);
            return new ResourceAdapter<>(raw, moshi).nullSafe();
        }
        return null;
    }

    /** Registers a resource class (unless its type is taken) and the classes its relationships name. */
    private void discover(Class<?> cls) {
        if (!Resource.class.isAssignableFrom(cls) || Modifier.isAbstract(cls.getModifiers()) || !discovered.add(cls)) {
            return;
        }
        JsonApi annotation = cls.getAnnotation(JsonApi.class);
        if (annotation != null && !types.containsKey(annotation.type())) {
            types.put(annotation.type(), cls.asSubclass(Resource.class));
        }
        for (Class<?> c = cls; c != Resource.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Type generic = field.getGenericType();
                if (isRelationship(field) && generic instanceof ParameterizedType) {
                    discover(Types.getRawType(((ParameterizedType) generic).getActualTypeArguments()[0]));
                }
            }
        }
    }

    private static boolean isRelationship(Field field) {
        return HasOne.class.isAssignableFrom(field.getType()) || HasMany.class.isAssignableFrom(field.getType());
    }

    private static ResourceIdentifier readIdentifier(JsonReader reader) throws IOException {
        ResourceIdentifier identifier = new ResourceIdentifier();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (reader.peek() == JsonReader.Token.NULL) {
                reader.skipValue();
            } else if ("type".equals(name)) {
                identifier.setType(reader.nextString());
            } else if ("id".equals(name)) {
                identifier.setId(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return identifier;
    }

    private static void writeIdentifier(JsonWriter writer, ResourceIdentifier identifier) throws IOException {
        writer.beginObject();
        writer.name("type").value(identifier.getType());
        if (identifier.getId() != null) {
            writer.name("id").value(identifier.getId());
        }
        writer.endObject();
    }

    /** Writes null even where the writer leaves null members out: "data" must be present. */
    private static void writeNull(JsonWriter writer) throws IOException {
        boolean serializeNulls = writer.getSerializeNulls();
        writer.setSerializeNulls(true);
        writer.nullValue();
        writer.setSerializeNulls(serializeNulls);
    }

    /** Reads and writes one resource object: type, id, attributes and relationships. */
    static final class ResourceAdapter<T> extends JsonAdapter<T> {
        private final Class<T> cls;
        private final Moshi moshi;
        private final Map<String, Field> attributes = new LinkedHashMap<>();
        private final Map<String, Field> relationships = new LinkedHashMap<>();

        ResourceAdapter(Class<T> cls, Moshi moshi) {
            this.cls = cls;
            this.moshi = moshi;
            for (Class<?> c = cls; c != Resource.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Json json = field.getAnnotation(Json.class);
                    String name = json != null ? json.name() : field.getName();
                    Map<String, Field> target = isRelationship(field) ? relationships : attributes;
                    if (!target.containsKey(name)) {
                        target.put(name, field);
                    }
                }
            }
        }

        @Override
        public T fromJson(JsonReader reader) throws IOException {
            T resource = newInstance();
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.skipValue();
                    } else if ("type".equals(name)) {
                        ((Resource) resource).setType(reader.nextString());
                    } else if ("id".equals(name)) {
                        ((Resource) resource).setId(reader.nextString());
                    } else if ("attributes".equals(name)) {
                        readAttributes(reader, resource);
                    } else if ("relationships".equals(name)) {
                        readRelationships(reader, resource);
                    } else {
                        // Resource-level "links" and "meta" are skipped and not kept in this stub,
                        // while moshi-jsonapi's Resource carries them.
                        reader.skipValue();
                    }
                }
                reader.endObject();
            } catch (IllegalAccessException e) {
                throw new JsonDataException(e);
            }
            return resource;
        }

        private void readAttributes(JsonReader reader, T resource) throws IOException, IllegalAccessException {
            reader.beginObject();
            while (reader.hasNext()) {
                Field field = attributes.get(reader.nextName());
                if (field == null || (field.getType().isPrimitive() && reader.peek() == JsonReader.Token.NULL)) {
                    reader.skipValue();
                    continue;
                }
                field.set(resource, moshi.adapter(field.getGenericType()).fromJson(reader));
            }
            reader.endObject();
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        private void readRelationships(JsonReader reader, T resource) throws IOException, IllegalAccessException {
            reader.beginObject();
            while (reader.hasNext()) {
                Field field = relationships.get(reader.nextName());
                if (field == null || reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                    continue;
                }
                reader.beginObject();
                while (reader.hasNext()) {
                    if (!"data".equals(reader.nextName())) {
                        reader.skipValue();
                    } else if (HasOne.class.isAssignableFrom(field.getType())) {
                        HasOne one = new HasOne();
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.nextNull();
                        } else {
                            one.set(readIdentifier(reader));
                        }
                        field.set(resource, one);
                    } else {
                        HasMany many = new HasMany();
                        if (reader.peek() == JsonReader.Token.NULL) {
                            reader.nextNull();
                        } else {
                            reader.beginArray();
                            while (reader.hasNext()) {
                                many.add(readIdentifier(reader));
                            }
                            reader.endArray();
                        }
                        field.set(resource, many);
                    }
                }
                reader.endObject();
            }
            reader.endObject();
        }

        @Override
        public void toJson(JsonWriter writer, T value) throws IOException {
            Resource resource = (Resource) value;
            try {
                writer.beginObject();
                writer.name("type").value(resource.getType());
                if (resource.getId() != null) {
                    writer.name("id").value(resource.getId());
                }
                writer.name("attributes").beginObject();
                for (Map.Entry<String, Field> entry : attributes.entrySet()) {
                    Object attribute = entry.getValue().get(resource);
                    if (attribute != null) {
                        writer.name(entry.getKey());
                        moshi.adapter(entry.getValue().getGenericType()).toJson(writer, attribute);
                    }
                }
                writer.endObject();
                writer.name("relationships").beginObject();
                for (Map.Entry<String, Field> entry : relationships.entrySet()) {
                    Object relationship = entry.getValue().get(resource);
                    if (relationship == null) {
                        continue;
                    }
                    writer.name(entry.getKey()).beginObject().name("data");
                    if (relationship instanceof HasOne) {
                        ResourceIdentifier linkage = ((HasOne<?>) relationship).get();
                        if (linkage == null) {
                            writeNull(writer);
                        } else {
                            writeIdentifier(writer, linkage);
                        }
                    } else {
                        writer.beginArray();
                        for (ResourceIdentifier linkage : ((HasMany<?>) relationship).get()) {
                            writeIdentifier(writer, linkage);
                        }
                        writer.endArray();
                    }
                    writer.endObject();
                }
                writer.endObject();
                writer.endObject();
            } catch (IllegalAccessException e) {
                throw new JsonDataException(e);
            }
        }

        private T newInstance() {
            try {
                Constructor<T> constructor = cls.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (Exception e) {
                throw new JsonDataException("Cannot create " + cls.getName(), e);
            }
        }
    }

    /** Reads and writes a top-level document: data, included, links, meta, errors. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    final class DocumentAdapter extends JsonAdapter<Document> {
        private final Moshi moshi;
        /** The requested class of the primary data, when it is a concrete resource class. */
        private final Class<? extends Resource> primary;

        DocumentAdapter(Moshi moshi, Class<?> data) {
            this.moshi = moshi;
            this.primary = Resource.class.isAssignableFrom(data) && !Modifier.isAbstract(data.getModifiers())
                    ? data.asSubclass(Resource.class) : null;
        }

        @Override
        public Document fromJson(JsonReader reader) throws IOException {
            List<ResourceIdentifier> data = new ArrayList<>();
            List<Resource> included = new ArrayList<>();
            boolean array = false;
            JsonBuffer links = null, meta = null, errors = null;

            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (reader.peek() == JsonReader.Token.NULL) {
                    reader.skipValue();
                } else if ("data".equals(name) && reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                    array = true;
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Resource resource = readResource(reader, primary);
                        if (resource != null) {
                            data.add(resource);
                        }
                    }
                    reader.endArray();
                } else if ("data".equals(name)) {
                    Resource resource = readResource(reader, primary);
                    if (resource != null) {
                        data.add(resource);
                    }
                } else if ("included".equals(name)) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Resource resource = readResource(reader, null);
                        if (resource != null) {
                            included.add(resource);
                        }
                    }
                    reader.endArray();
                } else if ("links".equals(name)) {
                    links = JsonBuffer.read(reader, moshi);
                } else if ("meta".equals(name)) {
                    meta = JsonBuffer.read(reader, moshi);
                } else if ("errors".equals(name)) {
                    errors = JsonBuffer.read(reader, moshi);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();

            Document document;
            if (array) {
                ArrayDocument arrayDocument = new ArrayDocument();
                arrayDocument.addAll(data);
                document = arrayDocument;
            } else {
                document = new ObjectDocument(data.isEmpty() ? null : data.get(0));
            }
            for (Resource resource : included) {
                document.include(resource);
            }
            document.setLinks(links);
            document.setMeta(meta);
            document.setErrors(errors);
            return document;
        }

        /** A resource by its type; primary data that its type doesn't give as the requested class is read as that class. */
        private Resource readResource(JsonReader reader, Class<? extends Resource> requested) throws IOException {
            String type = null;
            JsonReader peek = reader.peekJson();
            peek.beginObject();
            while (peek.hasNext()) {
                if ("type".equals(peek.nextName()) && peek.peek() == JsonReader.Token.STRING) {
                    type = peek.nextString();
                    break;
                }
                peek.skipValue();
            }
            Class<? extends Resource> cls = type == null ? null : types.get(type);
            if (requested != null && (cls == null || !requested.isAssignableFrom(cls))) {
                cls = requested;
            }
            if (cls == null) {
                cls = types.get("default");
            }
            if (cls == null) {
                reader.skipValue();
                return null;
            }
            return moshi.adapter(cls).fromJson(reader);
        }

        @Override
        public void toJson(JsonWriter writer, Document document) throws IOException {
            writer.beginObject();
            writer.name("data");
            if (document instanceof ArrayDocument) {
                writer.beginArray();
                for (Object item : (ArrayDocument) document) {
                    writeResource(writer, (ResourceIdentifier) item);
                }
                writer.endArray();
            } else if (((ObjectDocument) document).get() == null) {
                writeNull(writer);
            } else {
                writeResource(writer, ((ObjectDocument) document).get());
            }
            if (!document.getIncluded().isEmpty()) {
                writer.name("included").beginArray();
                for (Object resource : document.getIncluded()) {
                    writeResource(writer, (ResourceIdentifier) resource);
                }
                writer.endArray();
            }
            if (document.getLinks() != null) {
                writer.name("links");
                document.getLinks().write(writer);
            }
            if (document.getMeta() != null) {
                writer.name("meta");
                document.getMeta().write(writer);
            }
            if (document.getErrors() != null) {
                writer.name("errors");
                document.getErrors().write(writer);
            }
            writer.endObject();
        }

        private void writeResource(JsonWriter writer, ResourceIdentifier item) throws IOException {
            if (item instanceof Resource) {
                moshi.<Object>adapter((Type) item.getClass()).toJson(writer, item);
            } else {
                writeIdentifier(writer, item);
            }
        }
    }
}
