/*
 * Single contract for types that fill their own fields from a JsonReader.
 */
package com.ixlelix.datamodel;

import com.ixlelix.json.JsonReader;

import java.io.IOException;

public interface JacksonParser {
    public void fillFromJSON(JsonReader reader) throws IOException;
}
