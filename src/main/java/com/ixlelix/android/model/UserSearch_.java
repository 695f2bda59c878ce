/*
 * Describes the UserSearch entity to ObjectBox through one shared instance. That instance carries
 * the table name, the entity id, the cursor factory, the id getter, a Property for each stored
 * field and a to-one relation to SavedPlace. The store reads these values through the EntityInfo
 * getters when it opens boxes and builds cursors. Queries use the static Property fields as column
 * references.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.relation.RelationInfo;

public final class UserSearch_ implements EntityInfo {

    public final static String __DB_NAME = "UserSearch";
    public final static int __ENTITY_ID = 13;
    public final static String __ENTITY_NAME = "UserSearch";
    public final static Class<UserSearch> __ENTITY_CLASS = UserSearch.class;
    public final static CursorFactory __CURSOR_FACTORY = new UserSearchCursor.Factory();
    final static UserSearchIdGetter __ID_GETTER = new UserSearchIdGetter();
    /**
     * __INSTANCE must be declared before the Property fields because each of them names it as its
     * owning entity. They refer to it by simple name, so moving it below them is an illegal
     * forward reference.
     */
    public final static UserSearch_ __INSTANCE = new UserSearch_();

    /**
     * The second argument is the property's position in __ALL_PROPERTIES and the third is its id
     * in the stored model. The true flag marks id as the primary key.
     */
    public final static Property id =
            new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property googlePlaceId =
            new Property(__INSTANCE, 1, 2, String.class, "googlePlaceId");

    /**
     * savedPlaceId is at position 2 but has model id 12, so positions and ids differ from here on;
     * for example, title is at position 3 with id 3. This column holds the target id for the
     * savedPlace relation below.
     */
    public final static Property savedPlaceId =
            new Property(__INSTANCE, 2, 12, long.class, "savedPlaceId");

    public final static Property title =
            new Property(__INSTANCE, 3, 3, String.class, "title");

    public final static Property formattedAddress =
            new Property(__INSTANCE, 4, 4, String.class, "formattedAddress");

    /**
     * location is stored as a String column, and LocationConverter maps the entity's LatLng to and
     * from that string.
     */
    public final static Property location =
            new Property(__INSTANCE, 5, 5, String.class, "location", false, "location", LocationConverter.class, LatLng.class);

    public final static Property includeInAutocomplete =
            new Property(__INSTANCE, 6, 6, boolean.class, "includeInAutocomplete");

    public final static Property isForMyLocation =
            new Property(__INSTANCE, 7, 7, boolean.class, "isForMyLocation");

    public final static Property isDestination =
            new Property(__INSTANCE, 8, 8, boolean.class, "isDestination");

    public final static Property isAirportSearch =
            new Property(__INSTANCE, 9, 9, boolean.class, "isAirportSearch");

    public final static Property airportCode =
            new Property(__INSTANCE, 10, 10, String.class, "airportCode");

    public final static Property timestamp =
            new Property(__INSTANCE, 11, 11, long.class, "timestamp");

    /**
     * Entries run in position order from 0 to 11, matching the second constructor argument of each
     * Property.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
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

    public final static Property __ID_PROPERTY = id;

    /**
     * savedPlaceId stores the id of the SavedPlace target. The getter hands ObjectBox the entity's
     * savedPlace ToOne field so it can resolve or set that target.
     */
    public final static RelationInfo savedPlace =
            new RelationInfo(__INSTANCE, SavedPlace_.__INSTANCE,
                    savedPlaceId, new io.objectbox.internal.ToOneGetter() {
                @Override
                public ToOne getToOne(Object entity) {
                    return ((UserSearch) entity).savedPlace;
                }
            });

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    public Property getIdProperty() {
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
     * The cast is unchecked, so any object other than a UserSearch throws ClassCastException.
     */
    static final class UserSearchIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return ((UserSearch) object).getId();
        }
    }


}
