/*
 * Parses an autocomplete JSON response into a status and a list of predictions. Each prediction
 * has a description, an id, a reference, a list of type strings and a list of term objects that
 * each carry a single value. The response and every nested type fill themselves through anonymous
 * handlers passed to JsonObjectParser.parse, and arrays are walked token by token until END_ARRAY.
 * Predictions are filled by calling fillFromJSON directly, so a read error inside one propagates
 * out of the whole response, whereas terms are built through the constructor that swallows errors.
 * isGeocodeType then classifies a parsed prediction by its types.
 */
package com.ixlelix.datamodel;

import com.fasterxml.jackson.core.JsonToken;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GooglePlacesApiResponse implements JacksonParser {
    public List<PlaceAutoComplete> predictions;

    public String status;

    public GooglePlacesApiResponse() { }
    /**
     * Swallows IOException, so a failed read yields a response holding whatever fields were set
     * before the error.
     */
    public GooglePlacesApiResponse(JsonReader reader) {
        try {
            fillFromJSON(reader);
        } catch (IOException e) {
            // Do Nothing
        }
    }

    @Override
    public void fillFromJSON(JsonReader reader) throws IOException {
        JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
                @Override
                public boolean onArray(String fieldName, JsonReader reader) throws IOException {
                    if ("predictions".equals(fieldName)) {
                        predictions = new ArrayList<PlaceAutoComplete>();
                        // Stops at END_ARRAY or when nextValue returns null.
                        while (reader.nextToken() != JsonToken.END_ARRAY) {
                            if (reader.nextValue() != null) {
                                // Each element is filled by calling fillFromJSON rather than the
                                // reader constructor, so an IOException inside a prediction
                                // reaches the caller instead of being hidden.
                                PlaceAutoComplete prediction = new PlaceAutoComplete();
                                prediction.fillFromJSON(reader);
                                predictions.add(prediction);
                            } else {
                                break;
                            }
                        }
                        return true;
                    }

                    return false;
                }

                @Override
                public void onField(String fieldName, JsonReader reader) throws IOException {
                    switch (fieldName) {
                        case "status": status = reader.getString(); break;
                    }
                }
            }, true);
    }

    public static class PlaceNameComponent implements JacksonParser {
        /**
         * Only the "value" field of a term object is kept; any other term fields are ignored.
         */
        public String value;

        public PlaceNameComponent() { }
        public PlaceNameComponent(JsonReader reader) {
            try {
                fillFromJSON(reader);
            } catch (IOException e) {
                // Do Nothing
            }
        }

        @Override
        public void fillFromJSON(JsonReader reader) throws IOException {
            JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
                    @Override
                    public void onField(String fieldName, JsonReader reader) throws IOException {
                        switch (fieldName) {
                            case "value": value = reader.getString(); break;
                        }
                    }
                }, false);
        }
    }

    public static class PlaceAutoComplete implements JacksonParser {
        public String description;
        public String id;
        public String reference;
        /**
         * Holds the raw type strings in JSON order. Null when the "types" array is absent.
         */
        public List<String> types;
        public List<PlaceNameComponent> terms;

        public PlaceAutoComplete() { }
        public PlaceAutoComplete(JsonReader reader) {
            try {
                fillFromJSON(reader);
            } catch (IOException e) {
                // Do Nothing
            }
        }

        /**
         * Returns false only when types contains "establishment", and a prediction with no types
         * array counts as geocode. Example: ["route", "geocode"] gives true, while
         * ["establishment", "point_of_interest"] gives false.
         */
        public boolean isGeocodeType() {
            if (types != null) {
                for (String t: types) {
                    if (t.equals("establishment")) {
                        return false;
                    }
                }
            }

            return true;
        }

        @Override
        public void fillFromJSON(JsonReader reader) throws IOException {
            JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
                    @Override
                    public boolean onArray(String fieldName, JsonReader reader) throws IOException {
                        // Arrays are matched by name. Any other array returns false and is left to
                        // the parser.
                        switch (fieldName) {
                            case "terms":
                                terms = new ArrayList<PlaceNameComponent>();
                                while (reader.nextToken() != JsonToken.END_ARRAY) {
                                    if (reader.nextValue() != null) {
                                        // Terms use the constructor that swallows IOException, so
                                        // a bad term is still added, partly filled.
                                        terms.add(new PlaceNameComponent(reader));
                                    } else {
                                        break;
                                    }
                                }

                                return true;

                            case "types":
                                types = new ArrayList<String>();
                                while (reader.nextToken() != JsonToken.END_ARRAY) {
                                    if (reader.nextValue() != null) {
                                        // Each element is read as a string through getString.
                                        types.add(reader.getString());
                                    } else {
                                        break;
                                    }
                                }

                                return true;
                        }

                        return false;
                    }

                    @Override
                    public void onField(String fieldName, JsonReader reader) throws IOException {
                        switch (fieldName) {
                            case "description": description = reader.getString(); break;
                            case "id": id = reader.getString(); break;
                            case "reference": reference = reader.getString(); break;
                        }
                    }
                }, false);
        }
    }
}
