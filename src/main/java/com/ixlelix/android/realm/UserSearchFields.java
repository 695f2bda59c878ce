/*
 * Names the fields of a user search record: its title, subtitle and coordinates, flags such as
 * needsGeocode and isDestination, and a linked savedPlace whose fields get "savedPlace." paths.
 * Unlike UserFields, UserProfileFields and UserVehicleFields, none of its constants is built from
 * another class; every value is typed out in full.
 */
package com.ixlelix.android.realm;

public final class UserSearchFields {
    public static final String LAST_USE = "lastUse";
    public static final String FORMATTED_ADDRESS = "formattedAddress";
    public static final String LONGITUDE = "longitude";
    public static final String INCLUDE_IN_AUTOCOMPLETE = "includeInAutocomplete";
    public static final String LATITUDE = "latitude";
    public static final String NEEDS_GEOCODE = "needsGeocode";
    public static final String IS_AIRPORT_SEARCH = "isAirportSearch";
    public static final String SUBTITLE = "subtitle";
    public static final String PLACES_PLACE_ID = "placesPlaceId";
    public static final String IATA = "iata";
    public static final String IS_FOR_MY_LOCATION = "isForMyLocation";
    public static final String TITLE = "title";
    public static final String IS_DESTINATION = "isDestination";

    /**
     * Same child names as UserFields.SAVED_PLACES, but with the singular "savedPlace" prefix.
     */
    public static final class SAVED_PLACE {
        public static final String $ = "savedPlace";
        public static final String SAVED_PLACE_ID = "savedPlace.savedPlaceId";
        public static final String DISPLAY_NAME = "savedPlace.displayName";
        public static final String DISPLAY_ADDRESS = "savedPlace.displayAddress";
        public static final String LATITUDE = "savedPlace.latitude";
        public static final String LONGITUDE = "savedPlace.longitude";
        public static final String GOOGLE_PLACE_ID = "savedPlace.googlePlaceId";
        public static final String TYPE = "savedPlace.type";
    }
}
