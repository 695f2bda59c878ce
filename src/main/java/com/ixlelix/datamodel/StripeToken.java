/*
 * Reads a token object and keeps only its "id" string in a public field. The reader constructor
 * fills it at once; the no-argument constructor leaves id null.
 */
package com.ixlelix.datamodel;

import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonObjectParser.JsonFieldHandler;
import com.ixlelix.json.JsonReader;

import java.io.IOException;

public class StripeToken implements JacksonParser {

    public StripeToken(){}

    public StripeToken(JsonReader oReader){
        // The IOException is swallowed, so a failed read leaves id null unless it was read first.
        try {
            fillFromJSON(oReader);
        } catch (IOException e) {}
    }

    @Override
    public void fillFromJSON(JsonReader fromJSON) throws IOException {
        JsonObjectParser.parse(fromJSON, new JsonFieldHandler() {
            @Override
            public void onField(String field, JsonReader valueReader) throws IOException {
                switch (field) {
                    case "id":
                        id = valueReader.readString();
                }
            }
        }, false);

    }

    public String id;

}
