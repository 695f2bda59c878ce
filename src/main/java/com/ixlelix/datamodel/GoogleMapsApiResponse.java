/*
 * Parses a location-lookup JSON response into a top-level status, a list of results and a single
 * result kept for convenience. Each result carries a formatted address, an id, a reference and a
 * geometry holding latitude and longitude. Each type fills itself by passing an anonymous field
 * handler to JsonObjectParser.parse, and builds nested objects by constructing the child type on
 * the same reader, so control runs from response to Result to Geometry to Location. Only the
 * top-level call passes true as the last parse argument; the nested types pass false. The nested
 * constructors swallow IOException, so a read failure inside a result leaves that object partly
 * filled instead of stopping the whole response.
 */
package com.ixlelix.datamodel;

import com.fasterxml.jackson.core.JsonToken;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GoogleMapsApiResponse implements JacksonParser {
    /**
     * Null until a "results" array is read, and it stays null when the response has none.
     */
    public List<Result> results;
    /**
     * Set either from a "result" object or from a "results" array with exactly one entry. With two
     * or more results it is not set from the array. If both fields appear, the one read later
     * wins.
     */
    public Result singleResult;

    /**
     * Copied as a plain string from the "status" field. No value is checked here.
     */
    public String status;

    @Override
    public void fillFromJSON(final JsonReader reader) throws IOException {
        JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
                @Override
                public boolean onObject(String fieldName, JsonReader reader) throws IOException {
                    if ("result".equals(fieldName)) {
                        singleResult = new Result(reader);
                        return true;
                    }

                    return false;
                }

                @Override
                public boolean onArray(String fieldName, JsonReader reader) throws IOException {
                    if ("results".equals(fieldName)) {
                        results = new ArrayList<Result>();
                        // The loop ends at the array's END_ARRAY token, or earlier when nextValue
                        // returns null. Every other element becomes a Result.
                        while (reader.nextToken() != JsonToken.END_ARRAY) {
                            if (reader.nextValue() != null) {
                                results.add(new Result(reader));
                            } else {
                                break;
                            }
                        }

                        // Example: a single result gives singleResult = results.get(0), so callers
                        // can read the one hit without indexing. Zero or several results leave any
                        // earlier value in place.
                        if (results.size() == 1) {
                            singleResult = results.get(0);
                        }

                        return true;
                    }

                    return false;
                }

                @Override
                public void onField(String fieldName, JsonReader reader) throws IOException {
                    // Only "status" is read; other scalar fields are ignored.
                    switch (fieldName) {
                        case "status": status = reader.getString(); break;
                    }
                }
            }, true);
    }

    public static class Location implements JacksonParser {
        public double latitude;
        public double longitude;

        public Location() { }
        /**
         * Swallows IOException, so latitude and longitude keep whatever was set before the
         * failure, which is 0 by default.
         */
        public Location(JsonReader reader) {
            try {
                fillFromJSON(reader);
            } catch (IOException e) {
                // Do nothing
            }
        }
        public Location(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public void fillFromJSON(JsonReader reader) throws IOException {
            JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
                    @Override
                    public void onField(String fieldName, JsonReader reader) throws IOException {
                        switch (fieldName) {
                            case "lat": 
                                // value is declared in the "lat" case, but the whole switch shares
                                // one scope, so the "lng" case reuses it. A null number becomes 0,
                                // the same as an absent field.
                                Double value = reader.getDouble();
                                latitude = (value != null) ? value : 0;
                                break;

                            case "lng":
                                value = reader.getDouble();
                                longitude = (value != null) ? value : 0;
                                break;
                        }
                    }
                }, false);
        }
    }

    public static class Geometry implements JacksonParser {
        /**
         * Null when the JSON has no "location" object.
         */
        public Location location;

        public Geometry() { }
        public Geometry(JsonReader reader) {
            try {
                fillFromJSON(reader);
            } catch (IOException e) {
                // Do nothing
            }
        }
        public Geometry(Location location) {
            this.location = location;
        }

        @Override
        public void fillFromJSON(JsonReader reader) throws IOException {
            JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
                    @Override
                    public boolean onObject(String fieldName, JsonReader reader) throws IOException {
                        if ("location".equals(fieldName)) {
                            location = new Location(reader);
                            return true;
                        }

                        return false;
                    }
                }, false);
        }
    }

    public static class Result implements JacksonParser {
        public Geometry geometry;
        public String formattedAddress;
        public String id;
        public String reference;

        public Result() { }
        /**
         * Read failures are swallowed here, so a partly read result is still added to the results
         * list.
         */
        public Result(JsonReader reader) {
            try {
                fillFromJSON(reader);
            } catch (IOException e) {
                // Do nothing
            }
        }
        public Result(Geometry geometry, String formattedAddress, String id, String reference) {
            this.geometry = geometry;
            this.formattedAddress = formattedAddress;
            this.id = id;
            this.reference = reference;
        }

        @Override
        public void fillFromJSON(JsonReader reader) throws IOException {
            JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
                    @Override
                    public boolean onObject(String fieldName, JsonReader reader) throws IOException {
                        if ("geometry".equals(fieldName)) {
                            geometry = new Geometry(reader);
                            return true;
                        }

                        return false;
                    }

                    @Override
                    public void onField(String fieldName, JsonReader reader) throws IOException {
                        // Scalar fields map snake_case JSON names to fields; unknown names are
                        // skipped.
                        switch (fieldName) {
                            case "formatted_address": formattedAddress = reader.getString(); break;
                            case "id": id = reader.getString(); break;
                            case "reference": reference = reader.getString(); break;
                        }
                    }
                }, false);
        }

    }
}
