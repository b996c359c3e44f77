package com.jalrator.mytymodule.network;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import moe.banana.jsonapi2.ArrayDocument;
import moe.banana.jsonapi2.Document;
import moe.banana.jsonapi2.Resource;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter for JSON:API bodies, through a Moshi that holds the JSON:API adapter factory.
 * Responses: a Document as parsed, a Resource as the document's single primary data, and a list of
 * Resources as its primary data array. Requests: a Document, or a Resource sent as the primary
 * data of a document. Other types are left to the next converter.
 */
public final class JsonApiConverterFactory extends Converter.Factory {

    public static final MediaType MEDIA_TYPE = MediaType.get("application/vnd.api+json");

    public final Moshi moshi;

    public JsonApiConverterFactory(Moshi moshi) {
        this.moshi = moshi;
    }

    public static JsonApiConverterFactory create(Moshi moshi) {
        return new JsonApiConverterFactory(moshi);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = Types.getRawType(type);
        if (Document.class.isAssignableFrom(raw)) {
            final JsonAdapter<Document> adapter = moshi.adapter(type);
            return body -> {
                try {
                    return adapter.fromJson(body.source());
                } finally {
                    body.close();
                }
            };
        }
        if (Resource.class.isAssignableFrom(raw)) {
            final JsonAdapter<Document> adapter = moshi.adapter(Types.newParameterizedType(Document.class, type));
            return body -> {
                try {
                    return adapter.fromJson(body.source()).asObjectDocument().get();
                } finally {
                    body.close();
                }
            };
        }
        if (type instanceof ParameterizedType && raw.isAssignableFrom(ArrayList.class)) {
            Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (Resource.class.isAssignableFrom(Types.getRawType(element))) {
                final JsonAdapter<Document> adapter = moshi.adapter(Types.newParameterizedType(Document.class, element));
                // A document with one resource (tags/1) is read as a one-element list.
                return body -> {
                    try {
                        Document document = adapter.fromJson(body.source());
                        return document instanceof ArrayDocument ? new ArrayList<>(document.asArrayDocument())
                                : new ArrayList<>(Collections.singletonList(document.asObjectDocument().get()));
                    } finally {
                        body.close();
                    }
                };
            }
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        Class<?> raw = Types.getRawType(type);
        if (Document.class.isAssignableFrom(raw)) {
            final JsonAdapter<Document> adapter = moshi.adapter(type);
            return value -> {
                Buffer buffer = new Buffer();
                adapter.toJson(buffer, (Document) value);
                return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
            };
        }
        if (Resource.class.isAssignableFrom(raw)) {
            final JsonAdapter<Object> adapter = moshi.adapter(type);
            return value -> {
                Buffer buffer = new Buffer();
                JsonWriter writer = JsonWriter.of(buffer);
                writer.beginObject().name("data");
                adapter.toJson(writer, value);
                writer.endObject();
                writer.close();
                return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
            };
        }
        return null;
    }
}
