/*
 * Holds a destination read from a JSON object, with its address, coordinates, time zone, events
 * and place ids. fillFromJSON uses a parser callback that stores scalar fields as they arrive and
 * builds the event and place-id lists from arrays. Only after the whole object has been read does
 * it combine the buffered latitude and longitude into location. getMissingFieldFromJSON then tells
 * a caller whether the required id and location were found.
 */
package com.ixlelix.datamodel;

import com.google.android.gms.maps.model.LatLng;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;
import com.ixlelix.util.ListUtils;

import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Destination implements JSONDataModel<Destination>, JacksonParser {
    public Integer destinationId;
    public String title;
    public String address;
    public String city;
    public String state;
    /**
     * Null unless both latitude and longitude were present in the JSON.
     */
    public LatLng location;
    public List<Event> events;
    public List<String> placesIds;
    public String timeZone;
    public boolean isFullyLoaded;

    public Destination () {

    }

    public Destination(Integer destinationId) {
        this.destinationId = destinationId;
    }

    /**
     * A read failure is logged, not thrown, so fields after the failing point stay null.
     */
    public Destination(JsonReader reader) {
        try {
            fillFromJSON(reader);
        }
        catch (IOException e) {
            ErrorLogger.logError("Error filling Destination",e);
        }
    }

    public Destination(Integer destinationId, String title, String address, String city, String state, LatLng location, List<Event> events, List<String> placesIds) {
        this.destinationId = destinationId;
        this.title = title;
        this.address = address;
        this.city = city;
        this.state = state;
        this.location = location;
        this.events = events;
        this.placesIds = placesIds;
    }

    @Override
    public boolean jsonDataIsEqual(Destination object) {
        // timeZone and isFullyLoaded are not compared; every other field of this object must be
        // non-null because each one is dereferenced, and the event lists go through
        // ListUtils.areListsEqual.
        return(
                this.destinationId.equals(object.destinationId) &&
                this.title.equals(object.title) &&
                this.address.equals(object.address) &&
                this.city.equals(object.city) &&
                this.state.equals(object.state) &&
                this.location.equals(object.location) &&
                this.placesIds.equals(object.placesIds) &&
                ListUtils.areListsEqual(this.events,object.events,true)
        );
    }

    @Override
    public int compareTo(Destination another) {
        // Orders destinations by destinationId; both ids must be non-null.
        return destinationId.compareTo(another.destinationId);
    }

    @Override
    public void fillFromJSON(JsonReader reader) throws IOException {
        JsonObjectParser.parse(reader, new JsonObjectParser.JsonFieldHandler() {
            // The coordinates are buffered in the callback because either may arrive first, and
            // location can only be built once both are known.
            private Float latitude;
            private Float longitude;

            @Override
            public boolean onArray(String fieldName, JsonReader reader) throws IOException {
                switch(fieldName) {
                    // The loop advances token by token until END_ARRAY and hands each element to
                    // the Event JsonReader constructor.
                    case "events":
                        // A new list replaces any earlier one, so a repeated key keeps only its
                        // last array.
                        events = new ArrayList<>();
                        while (reader.nextToken() != JsonToken.END_ARRAY) {
                            events.add(new Event(reader));
                        }
                        return true;
                    case "places_ids":
                        placesIds = new ArrayList<>();
                        while (reader.nextToken() != JsonToken.END_ARRAY) {
                            placesIds.add(reader.nextString());
                        }
                        return true;
                }
                // Any other array name returns false and sets nothing.
                return false;
            }

            @Override
            public void onField(String fieldName, JsonReader reader) throws IOException {
                switch (fieldName) {
                    case "id":
                        destinationId = reader.nextInteger();
                        break;
                    case "title":
                        title = reader.nextString();
                        break;
                    case "street_address":
                        address = reader.nextString();
                        break;
                    case "city":
                        city = reader.nextString();
                        break;
                    case "state":
                        state = reader.nextString();
                        break;
                    case "latitude":
                        latitude = reader.nextFloat();
                        break;
                    case "longitude":
                        longitude = reader.nextFloat();
                        break;
                    case "timezone":
                        timeZone = reader.nextString();
                        break;
                }
            }

            @Override
            public void onComplete() {
                // Runs once the object is finished; with only one coordinate present, location
                // stays null and getMissingFieldFromJSON reports "location".
                if (latitude != null && longitude != null) {
                    location = new LatLng(latitude, longitude);
                }
            }
        },false);
    }

    @Override
    public String getMissingFieldFromJSON() {
        // destinationId is checked first, so an object missing both the id and the location
        // reports "destinationId".
        if (destinationId == null) {
            return "destinationId";
        } else if (location == null) {
            return "location";
        }
        return null;
    }

}
