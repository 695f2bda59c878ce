/*
 * Builds Gson adapters that write a null value only for fields marked with GsonExclude; other null
 * members are stripped from the JSON tree before it is written with null serialization switched
 * on. Types with no marked field get no adapter, and reading is left to the default adapter.
 */
package com.syvinor.shake.internal.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.syvinor.shake.internal.GsonExclude;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * NullableAdapterFactory allows for serialization of fields to JSON code containing null values.
 */
public class NullableAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Only the raw class's own declared fields are listed, so inherited fields fall in neither
        // list and are never stripped.
        Field[] fields = type.getRawType().getDeclaredFields();

        List<String> fieldsToExclude = new ArrayList<>();
        List<String> fieldsToNullify = new ArrayList<>();

        // Split fields into annotated ones, which keep their null values, and the rest
        for (Field field : fields) {
            if (field.isAnnotationPresent(GsonExclude.class)) {
                if (field.getAnnotation(SerializedName.class) != null) {
                    fieldsToExclude.add(field.getAnnotation(SerializedName.class).value());
                } else {
                    fieldsToExclude.add(field.getName());
                }
            } else {
                if (field.getAnnotation(SerializedName.class) != null) {
                    fieldsToNullify.add(field.getAnnotation(SerializedName.class).value());
                } else {
                    fieldsToNullify.add(field.getName());
                }
            }
        }

        // No need to create adapter if there is nothing to exclude
        if (fieldsToExclude.size() == 0) {
            // Returning null tells Gson this factory does not handle the type, so it moves on to
            // the next factory.
            return null;
        }

        // Get default adapters
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        // Drop null values of the other fields, then write with nulls enabled
        return new TypeAdapter<T>() {
            @Override
            public T read(JsonReader in) throws IOException {
                return delegate.read(in);
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // Example: given a marked field a and an unmarked field b, both null, the tree's b
                // member is removed and {"a":null} is written. The value must serialize to a JSON
                // object, or getAsJsonObject throws.
                JsonObject objectToSerialize = delegate.toJsonTree(value).getAsJsonObject();

                for (String nullableField : fieldsToNullify) {
                    if (objectToSerialize.has(nullableField)
                            && objectToSerialize.get(nullableField) instanceof JsonNull) {
                        objectToSerialize.remove(nullableField);
                    }
                }

                // The writer's setting is restored in finally, so later values, and the values
                // after a failure, keep the caller's null handling.
                boolean previousSerializeNulls = out.getSerializeNulls();
                out.setSerializeNulls(true);
                try {
                    elementAdapter.write(out, objectToSerialize);
                } finally {
                    out.setSerializeNulls(previousSerializeNulls);
                }
            }
        };
    }

}
