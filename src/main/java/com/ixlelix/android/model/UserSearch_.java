package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.d_2;
import io.objectbox.h_2;
import io.objectbox.relation.ToOne;

import lc.b_2;
import lc.c_2;

import pc.a_2;

/**
 * Metadata for the UserSearch entity. Its arrays and accessors always return the same shared
 * static instances, so callers must not modify the returned array.
 */
public final class UserSearch_ implements d_2 {

    public final static String __DB_NAME = "UserSearch";
    public final static int __ENTITY_ID = 13;
    public final static String __ENTITY_NAME = "UserSearch";
    public final static Class<UserSearch> __ENTITY_CLASS = UserSearch.class;
    public final static b_2 __CURSOR_FACTORY = new UserSearchCursor.Factory();
    final static UserSearchIdGetter __ID_GETTER = new UserSearchIdGetter();
    /**
     * Java runs static initializers in textual order. This must stay above every property and
     * relation below, because they pass __INSTANCE to their constructors; moving it lower would
     * hand them null.
     */
    public final static UserSearch_ __INSTANCE = new UserSearch_();

    /**
     * The second argument matches the slot in __ALL_PROPERTIES (0 to 11). The third is a separate
     * number that need not follow that order: savedPlaceId sits at slot 2 but carries 12.
     */
    public final static h_2 id =
            new h_2(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static h_2 googlePlaceId =
            new h_2(__INSTANCE, 1, 2, String.class, "googlePlaceId");

    /**
     * This holds the target key for the savedPlace relation below, so renaming or removing it
     * breaks that relation.
     */
    public final static h_2 savedPlaceId =
            new h_2(__INSTANCE, 2, 12, long.class, "savedPlaceId");

    public final static h_2 title =
            new h_2(__INSTANCE, 3, 3, String.class, "title");

    public final static h_2 formattedAddress =
            new h_2(__INSTANCE, 4, 4, String.class, "formattedAddress");

    /**
     * The location is stored as a String and converted to and from LatLng by LocationConverter.
     * Changing either class name changes how existing rows are read.
     */
    public final static h_2 location =
            new h_2(__INSTANCE, 5, 5, String.class, "location", false, "location", LocationConverter.class, LatLng.class);

    public final static h_2 includeInAutocomplete =
            new h_2(__INSTANCE, 6, 6, boolean.class, "includeInAutocomplete");

    public final static h_2 isForMyLocation =
            new h_2(__INSTANCE, 7, 7, boolean.class, "isForMyLocation");

    public final static h_2 isDestination =
            new h_2(__INSTANCE, 8, 8, boolean.class, "isDestination");

    public final static h_2 isAirportSearch =
            new h_2(__INSTANCE, 9, 9, boolean.class, "isAirportSearch");

    public final static h_2 airportCode =
            new h_2(__INSTANCE, 10, 10, String.class, "airportCode");

    public final static h_2 timestamp =
            new h_2(__INSTANCE, 11, 11, long.class, "timestamp");

    /**
     * The order must match the second constructor argument of each entry, from id at 0 to
     * timestamp at 11.
     */
    public final static h_2[] __ALL_PROPERTIES = new h_2[]{
            id,
            googlePlaceId,
            savedPlaceId,
            title,
            formattedAddress,
            location,
            includeInAutocomplete,
            isForMyLocation,
            isDestination,
            isAirportSearch,
            airportCode,
            timestamp
    };

    public final static h_2 __ID_PROPERTY = id;

    /**
     * The relation reads UserSearch.savedPlace directly, so that field must stay accessible from
     * this package and must not be renamed.
     */
    public final static a_2 savedPlace =
            new a_2(__INSTANCE, SavedPlace_.__INSTANCE,
                    savedPlaceId, new lc.h_2() {
                @Override
                public ToOne getToOne(Object entity) {
                    return ((UserSearch) entity).savedPlace;
                }
            });

    @Override
    public h_2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public b_2 getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public c_2 getIdGetter() {
        return __ID_GETTER;
    }

    public h_2 getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<UserSearch> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * The cast throws ClassCastException if the object is not a UserSearch.
     */
    static final class UserSearchIdGetter implements c_2 {
        @Override
        public long getId(Object object) {
            return ((UserSearch) object).getId();
        }
    }


}
