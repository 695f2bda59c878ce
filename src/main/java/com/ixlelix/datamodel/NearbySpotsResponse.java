/*
 * Holds the result of a nearby-spots request as two lists, filled by streaming the JSON object's
 * results and destinations arrays into Spot and Destination objects. A response counts as complete
 * when at least one of the two lists was present.
 */
package com.ixlelix.datamodel;

import com.fasterxml.jackson.core.JsonToken;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;
import com.ixlelix.util.ListUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/* Model object for the nearby spots response */
public class NearbySpotsResponse implements JSONDataModel<NearbySpotsResponse>, JacksonParser{
    public List<Spot> spots;
    public List<Destination> destinations;

    public NearbySpotsResponse() {
    }

    public NearbySpotsResponse(JsonReader jsonReader){
        try {
            fillFromJSON(jsonReader);
        } catch (IOException e) {
            ErrorLogger.log("Error filling NearbySpotsResponse", e);
        }
    }

    @Override
    public void fillFromJSON(JsonReader jsonReader) throws IOException {
        JsonObjectParser.parseObject(jsonReader, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public boolean onArray(String fieldName, JsonReader jsonReader) throws IOException {
                switch (fieldName) {
                    case "results":
                    // Each nextToken call moves to the next element's start token and the Spot
                    // constructor reads that element; the loop stops at the closing token, so an
                    // empty array yields an empty list rather than null.
                    spots = new ArrayList<>();
                    while (jsonReader.nextToken() != JsonToken.END_ARRAY) spots.add(new Spot(jsonReader));
                    return true;
                case "destinations":
                    destinations = new ArrayList<>();
                    while (jsonReader.nextToken() != JsonToken.END_ARRAY) {
                        Destination destination = new Destination(jsonReader);
                        // Destinations whose events list is null or empty are dropped, so three
                        // destinations where one has no events yield a list of two.
                        if (destination.events != null && destination.events.size() > 0) {
                            destinations.add(destination);
                        }
                    }
                    return true;
                }
                return false;
            }
        }, false);
    }

    @Override
    public String getMissingFieldFromJSON() {
        String missingFields = null;
        // Only both lists being null counts as missing, so a response with just destinations
        // passes.
        if (spots == null && destinations == null) {
            missingFields = "spots";
        }
        return missingFields;
    }

    @Override
    public boolean jsonDataIsEqual(NearbySpotsResponse other) {
        return ListUtils.listsAreEqual(spots, other.spots, true)
                && ListUtils.listsAreEqual(destinations, other.destinations, true);
    }

    @Override
    public int compareTo(NearbySpotsResponse nearbySpotsResponseToCompare) {
        // Hash comparison is only a tie-break, not a meaningful order; it throws if either list is
        // null.
        int compare = Integer.compare(spots.hashCode(), nearbySpotsResponseToCompare.spots.hashCode());
        if (compare == 0) {
            compare = Integer.compare(destinations.hashCode(), nearbySpotsResponseToCompare.destinations.hashCode());
        }
        return compare;
    }
}
