/*
 * Reads an error payload whose top-level "error" object holds param, code and message strings into
 * public fields. The reader constructor calls fillFromJSON at once; the no-argument constructor
 * leaves every field null.
 */
package com.ixlelix.datamodel;

import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonObjectParser.JsonFieldHandler;
import com.ixlelix.json.JsonReader;

import java.io.IOException;

public class StripeError implements JacksonParser {

    public StripeError(){}

    /**
     * The IOException is caught and dropped, so a failed read leaves only the fields set before
     * the failure, the rest null.
     */
    public StripeError(JsonReader oReader){
        try {
            fillFromJSON(oReader);
        } catch (IOException e) {}
    }

    @Override
    public void fillFromJSON(JsonReader fromJSON) throws IOException {
        JsonObjectParser.parse(fromJSON, new JsonFieldHandler() {
            @Override
            public boolean onObject(String field, JsonReader valueReader) throws IOException {
                // Only a top-level object field named "error" is parsed; it returns true for it
                // and false for any other.
                if ("error".equals(field)) {
                    JsonObjectParser.parse(valueReader, new JsonFieldHandler() {
                        @Override
                        public void onField(String field, JsonReader valueReader) throws IOException {
                            // Names other than param, code and message match no case and are
                            // skipped; a repeated name overwrites the earlier value.
                            switch (field) {
                                case "param":
                                    param = valueReader.readString();
                                    break;
                                case "code":
                                    code = valueReader.readString();
                                    break;
                                case "message":
                                    message = valueReader.readString();
                            }
                        }
                    }, false);

                    return true;
                } else {
                    return false;
                }
            }
        }, true);
    }

    public String param;

    public String code;

    public String message;

}
