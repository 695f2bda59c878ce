/*
 * Names the fields of a stored search entry as strings. Top-level constants cover the entry's own
 * fields, and SAVED_PLACE covers paths into its linked saved place. Each SAVED_PLACE member is
 * "savedPlace" plus a dot and the child field, for example "savedPlace.googlePlaceId".
 */
package com.ixlelix.android.datamodel;

public final class UserSearchFields {
    public static final String TITLE = "title";
    public static final String SUBTITLE = "subtitle";
    public static final String INCLUDE_IN_AUTOCOMPLETE = "includeInAutocomplete";
    public static final String NEEDS_GEOCODE = "needsGeocode";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String FORMATTED_ADDRESS = "formattedAddress";
    public static final String IS_AIRPORT_SEARCH = "isAirportSearch";
    public static final String IATA = "iata";
    public static final String IS_DESTINATION = "isDestination";
    public static final String IS_FOR_MY_LOCATION = "isForMyLocation";
    public static final String LAST_USE = "lastUse";
    public static final String PLACES_PLACE_ID = "placesPlaceId";

    /* Association fields */
    public static final class SAVED_PLACE {
        /**
         * The prefix is singular because it points at one linked place, whereas
         * UserFields.SAVED_PLACES uses "savedPlaces" with the same child suffixes.
         */
        public static final String $ = "savedPlace";
        public static final String SAVED_PLACE_ID = $ + ".savedPlaceId";
        public static final String DISPLAY_NAME = $ + ".displayName";
        public static final String DISPLAY_ADDRESS = $ + ".displayAddress";
        public static final String GOOGLE_PLACE_ID = $ + ".googlePlaceId";
        public static final String TYPE = $ + ".type";
        public static final String LATITUDE = $ + ".latitude";
        public static final String LONGITUDE = $ + ".longitude";
    }

}
