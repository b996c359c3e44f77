/*
 * Turns a POSTModel into a JSON string with a data/attributes/relationships layout by reflecting
 * over its fields. Unannotated fields become top-level members, @Attribute fields go under
 * "attributes", and relationship-annotated fields go under "relationships" as nested data objects
 * or arrays. Each piece is written with a newline placeholder after it, which injectCommas later
 * turns into separators. Nested models re-enter serialize, and recursionCount lets only the
 * outermost call add the root braces and, when formatRootData is set, the "data" wrapper.
 */
package com.jalrator.mytymodule.network.serializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrator.mytymodule.network.serializer.annotations.Attribute;
import com.jalrator.mytymodule.network.serializer.annotations.RelationshipMany;
import com.jalrator.mytymodule.network.serializer.annotations.RelationshipSingle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serializator class that translates a POSTModel from regular JSON notation to spec API
 * notation.
 */
public class POSTSerializer {
    /**
     * A raw newline works as the separator marker because Gson's compact output escapes newlines
     * inside strings.
     */
    public static final String COMMA_PLACEHOLDER = "\n";
    public static final String COMMA = ",";

    public boolean formatRootData;
    public Gson gson;
    /**
     * Nesting depth of serialize calls; it is back to zero after each top-level call completes.
     */
    public int recursionCount;

    public POSTSerializer(boolean formatRootData) {
        this.recursionCount = 0;
        this.formatRootData = formatRootData;
        // Registering the Class adapters lets fields that hold Class objects serialize as their
        // names.
        this.gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ClassTypeAdapterFactory())
                .registerTypeAdapter(Class.class, new ClassTypeAdapter()).create();
    }

    public POSTSerializer() {
        this(true);
    }

    /**
     * Serializes each model without the root data wrapper and joins them into one data array.
     */
    public static String serializeListAsDataList(List<? extends POSTModel> data) {
        POSTSerializer serializer = new POSTSerializer(false);
        // An empty list also fails isList, so it throws rather than producing an empty data array.
        if (!serializer.isList(data)) {
            throw new RuntimeException("List must be of type List<? extends POSTModel>");
        }

        String listString = "";
        for (int i = 0; i < data.size(); i++) {
            // Each element comes back braced but without the data wrapper; appendComma separates
            // all but the last, giving {"data": [{...},{...}]} for two models.
            listString = new StringBuilder().append(listString)
                    .append(serializer.serialize(data.get(i)))
                    .append(serializer.appendComma(data.size(), i))
                    .toString();
        }

        return String.format("{\"data\": [%s]}", listString);
    }

    public String serialize(POSTModel model) {
        recursionCount++;
        String members = "";
        String attributes = "";
        String relationships = "";

        // Superclass fields are included only along a chain of POSTModel classes.
        ArrayList<Field> fields = getAllFields(null, model.getClass());

        for (Field field : fields) {
            // Static fields are skipped so constants such as serialVersionUID never reach the
            // output.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);

            // A null value makes every format method return "", so that field is left out.
            String value = serializeField(field, model);

            if (field.isAnnotationPresent(Attribute.class)) {
                attributes = new StringBuilder().append(attributes)
                        .append(formatAttribute(value)).toString();
            } else if (field.isAnnotationPresent(RelationshipSingle.class)) {
                relationships = new StringBuilder().append(relationships)
                        .append(formatRelationshipSingle(field, value)).toString();
            } else if (field.isAnnotationPresent(RelationshipMany.class)) {
                relationships = new StringBuilder().append(relationships)
                        .append(formatRelationshipMany(field, value)).toString();
            } else {
                members = new StringBuilder().append(members).append(formatMembers(value))
                        .toString();
            }
        }

        String data = "";
        // Sections are joined in the order members, attributes, relationships, and appendData puts
        // a comma only between non-empty sections.
        data = new StringBuilder().append(data).append(appendData(data, injectCommas(members)))
                .toString();
        data = new StringBuilder().append(data)
                .append(appendData(data, formatAttributes(injectCommas(attributes)))).toString();
        data = new StringBuilder().append(data)
                .append(appendData(data, formatRelationships(injectCommas(relationships)))).toString();

        recursionCount--;
        // Nested calls return bare content so the caller can wrap it; only depth zero adds the
        // outer braces.
        if (recursionCount == 0) {
            data = formatRoot(data);
            if (formatRootData) {
                data = formatAsData(data);
            }
        }
        return data;
    }

    private String appendData(String data, String append) {
        // Returns only the new part, prefixed with a comma when data already has content; an empty
        // append adds nothing.
        return append.isEmpty() ? "" : new StringBuilder()
                .append(data.isEmpty() ? "" : COMMA).append(append).toString();
    }

    private String appendComma(int iterationCount, int i) {
        if (i == (iterationCount - 1)) {
            return "";
        }
        return COMMA;
    }

    private ArrayList<Field> getAllFields(ArrayList<Field> fields, Class<?> type) {
        if (fields == null) {
            fields = new ArrayList<>();
        }

        fields.addAll(Arrays.asList(type.getDeclaredFields()));
        // Recursively call on superclass to retrieve inherited fields
        if (type.getSuperclass() != null && implementsPostModel(type)) {
            fields = getAllFields(fields, type.getSuperclass());
        }
        return fields;
    }

    private boolean implementsPostModel(Class type) {
        Class<?>[] interfaces = type.getSuperclass().getInterfaces();
        for (Class implementedInterface : interfaces) {
            if (implementedInterface == POSTModel.class) {
                return true;
            }
        }
        return false;
    }

    private String formatAsData(String data) {
        String dataFormat = "{\"data\": %s}";
        return String.format(dataFormat, data);
    }

    private String formatRoot(String data) {
        String rootFormat = "{%s}";
        return String.format(rootFormat, data);
    }

    private String formatAttributes(String value) {
        if (value.isEmpty()) {
            return value;
        }
        String attributesFormat = "\"attributes\": {%s}";
        return String.format(attributesFormat, value);
    }

    private String formatRelationships(String value) {
        if (value.isEmpty()) {
            return value;
        }
        String relationshipsFormat = "\"relationships\": {%s}";
        return String.format(relationshipsFormat, value);
    }

    private String injectCommas(String target) {
        if (target.isEmpty()) {
            return target;
        }
        // Example: "\"a\": 1\n\"b\": 2\n" has two placeholders; the first becomes a comma and the
        // last is removed, giving "\"a\": 1,\"b\": 2".
        int matchCount = countMatches(target, COMMA_PLACEHOLDER);

        // Request contains only one line attribute
        if (matchCount == 1) {
            return target.replaceFirst(COMMA_PLACEHOLDER, "");
        }

        // Request contains no elements from POST model
        if (matchCount == 0) {
            return target;
        }

        // Request with more than one element from POST model
        int indexOfLastPlaceHolder = target.lastIndexOf(COMMA_PLACEHOLDER);
        if (indexOfLastPlaceHolder > -1) {
            // Replace other placeholders with commas
            while (target.indexOf(COMMA_PLACEHOLDER) != indexOfLastPlaceHolder) {
                target = target.replaceFirst(COMMA_PLACEHOLDER, COMMA);
            }

            // Remove last placeholder
            target = target.replaceFirst(COMMA_PLACEHOLDER, "");
        }
        return target;
    }

    private int countMatches(String target, String match) {
        int count = 0;
        int index = 0;
        // Counts non-overlapping occurrences by stepping past each match.
        while ((index = target.indexOf(match, index)) != -1) {
            count++;
            index += match.length();
        }
        return count;
    }

    private String formatMembers(String member) {
        return (member == null) ? "" : member + COMMA_PLACEHOLDER;
    }

    private String formatAttribute(String attribute) {
        return (attribute == null) ? "" : attribute + COMMA_PLACEHOLDER;
    }

    private String formatRelationshipSingle(Field relationshipField, String fieldValue) {
        String selfFormat = "\"%1$s\": {\"data\": {%2$s}}%3$s";
        // Example: field owner with value "\"id\": 5" becomes "owner": {"data": {"id": 5}}
        // followed by the placeholder.
        return (fieldValue == null) ? "" : String
                .format(selfFormat, relationshipField.getName(), fieldValue, COMMA_PLACEHOLDER);
    }

    private String formatRelationshipMany(Field relationshipField, String fieldValue) {
        String manyFormat = "\"%1$s\": {\"data\": [%2$s]}%3$s";
        // The value is already a comma-separated list of braced objects; an empty string yields
        // "data": [].
        return (fieldValue == null) ? "" : String
                .format(manyFormat, relationshipField.getName(), fieldValue, COMMA_PLACEHOLDER);
    }

    private String serializeField(Field field, Object model) {
        try {
            Object value = field.get(model);

            if (value == null) {
                return null;
            }

            // Checks run in order: a single model, a POSTModel array, a non-empty model list, an
            // empty relationship list, and finally plain Gson encoding.
            if (value instanceof POSTModel) {
                return serialize((POSTModel) value);
            } else if (isArray(field, value)) {
                // Serialize Array
                return serializeArray(value);
            } else if (isList(value)) {
                // Serialize Collection
                return serializeCollection(value);
            } else if (value instanceof List && ((List) value).isEmpty()
                    && field.isAnnotationPresent(RelationshipMany.class)) {
                // An empty list on a @RelationshipMany field becomes an empty data array; an empty
                // list on any other field is encoded by Gson as [].
                return "";
            } else {
                // Serialize Variable
                return serializeVariable(field, value);
            }
        } catch (IllegalAccessException e) {
            return null;
        }

    }

    private boolean isArray(Field field, Object value) {
        // The runtime value must be a POSTModel array, so primitive and other arrays are sent to
        // Gson instead.
        return field.getType().isArray() && value instanceof POSTModel[];
    }

    private boolean isList(Object value) {
        // Only the first element is checked, while serializeCollection casts every element to
        // POSTModel.
        return value instanceof List && !((List) value).isEmpty()
                && ((List) value).get(0) instanceof POSTModel;
    }

    private String serializeArray(Object value) {
        String arrayString = "";
        POSTModel[] postModels = (POSTModel[]) value;

        for (int i = 0; i < postModels.length; i++) {
            // Nested serialize returns unbraced content, so each element is wrapped in braces
            // here.
            arrayString = new StringBuilder().append(arrayString).append(
                    String.format("{%1$s}%2$s", serialize(postModels[i]),
                            appendComma(postModels.length, i))).toString();
        }

        return arrayString;
    }

    private String serializeCollection(Object value) {
        String arrayString = "";
        List<?> postModels = (List<?>) value;

        for (int i = 0; i < postModels.size(); i++) {
            arrayString = new StringBuilder().append(arrayString).append(String.format(
                    "{%1$s}%2$s", serialize((POSTModel) postModels.get(i)),
                    appendComma(postModels.size(), i))).toString();
        }

        return arrayString;
    }

    private String serializeVariable(Field field, Object value) {
        String typeFormat = "\"%1$s\": %2$s";
        // Example: an int field count holding 3 gives "count": 3; strings come out quoted and
        // escaped by Gson.
        return String.format(typeFormat, field.getName(), gson.toJson(value));
    }
}
