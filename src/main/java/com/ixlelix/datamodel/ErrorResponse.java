/*
 * Reads the code field of an error body from JSON. No field is required, so
 * getMissingFieldFromJSON never reports one, and arrays and nested objects are declined by
 * returning false.
 */
package com.ixlelix.datamodel;

import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;

public class ErrorResponse implements JSONDataModel<ErrorResponse>, JacksonParser {
    public String code;

    public ErrorResponse () {
    }

    public ErrorResponse (JsonReader reader) {
        try {
            fillFromJSON(reader);
        }
        catch (IOException e) {
            ErrorLogger.logError("Error filling ErrorResponse",e);
        }
    }

    @Override
    public String getMissingFieldFromJSON() {
        return null;
    }

    @Override
    public boolean jsonDataIsEqual(ErrorResponse object) {
        // Two responses with no code are treated as equal.
        return this.code == null ? object.code == null : this.code.equals(object.code);
    }

    @Override
    public int compareTo(ErrorResponse another) {
        // Orders responses by code; this object's code must be non-null, or a NullPointerException
        // is thrown.
        return this.code.compareTo(another.code);
    }

    @Override
    public void fillFromJSON(JsonReader reader) throws IOException {
        JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader reader) throws IOException {
                switch (fieldName) {
                    // Only "code" is kept; any other scalar field is ignored.
                    case "code":
                        code = reader.nextString();
                        break;
                }
            }

            @Override
            public boolean onArray(String fieldName, JsonReader reader) throws IOException {
                return false;
            }

            @Override
            public boolean onObject(String name, JsonReader reader) throws IOException {
                return false;
            }
        },false);
    }
}
