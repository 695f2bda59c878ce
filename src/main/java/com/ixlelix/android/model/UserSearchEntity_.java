/*
 * Describes UserSearchEntity to the ObjectBox store: its name, its entity id 13, and one Property
 * per persisted field, including a LatLng converted to String and a List of strings. It also
 * declares savedPlace, a to-one relation to SavedPlaceEntity that is keyed by the savedPlaceId
 * property. UserSearchEntityCursor reads its model ids from the Property fields declared here. The
 * EntityInfo getters hand the shared static objects to the store.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class UserSearchEntity_ implements EntityInfo<UserSearchEntity> {

    public static final String __DB_NAME = "UserSearchEntity";

    /**
     * Lies between UserProfileEntity_'s 12 and VehicleEntity_'s 14 among the entity ids in this
     * package.
     */
    public static final int __ENTITY_ID = 13;

    public static final String __ENTITY_NAME = "UserSearchEntity";

    public static final Class<UserSearchEntity> __ENTITY_CLASS = UserSearchEntity.class;

    public static final CursorFactory<UserSearchEntity> __CURSOR_FACTORY = new UserSearchEntityCursor.Factory();

    static final UserSearchEntityIdGetter __ID_GETTER = new UserSearchEntityIdGetter();

    /**
     * Must come before every Property and before savedPlace, which all pass it as their owning
     * entity. Java static fields initialize top to bottom, so moving it lower would leave them
     * with null.
     */
    public static final UserSearchEntity_ __INSTANCE = new UserSearchEntity_();

    /**
     * The true flag marks id as the key property. Position 0 is also its index in
     * __ALL_PROPERTIES.
     */
    public static final Property<UserSearchEntity> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<UserSearchEntity> googlePlaceId =
            new Property<>(__INSTANCE, 1, 2, String.class, "googlePlaceId");
    /**
     * Position 2, but model id 12. Code that writes this column, such as UserSearchEntityCursor,
     * uses the model id, so the two numbers must not be swapped.
     */
    public static final Property<UserSearchEntity> savedPlaceId =
            new Property<>(__INSTANCE, 2, 12, long.class, "savedPlaceId");
    public static final Property<UserSearchEntity> title =
            new Property<>(__INSTANCE, 3, 3, String.class, "title");
    public static final Property<UserSearchEntity> formattedAddress =
            new Property<>(__INSTANCE, 4, 4, String.class, "formattedAddress");

    /**
     * The column is a String. LocationConverter maps between it and a Google Maps LatLng, and the
     * cursor calls that converter only for non-null locations.
     */
    public static final Property<UserSearchEntity> location =
            new Property<>(__INSTANCE, 5, 5, String.class, "location", false, "location",
                    LocationConverter.class,
                    LatLng.class);

    public static final Property<UserSearchEntity> includeInAutocomplete =
            new Property<>(__INSTANCE, 6, 6, boolean.class, "includeInAutocomplete");
    public static final Property<UserSearchEntity> isForMyLocation =
            new Property<>(__INSTANCE, 7, 7, boolean.class, "isForMyLocation");
    public static final Property<UserSearchEntity> isDestination =
            new Property<>(__INSTANCE, 8, 8, boolean.class, "isDestination");
    public static final Property<UserSearchEntity> isAirportSearch =
            new Property<>(__INSTANCE, 9, 9, boolean.class, "isAirportSearch");
    public static final Property<UserSearchEntity> airportCode =
            new Property<>(__INSTANCE, 10, 10, String.class, "airportCode");
    public static final Property<UserSearchEntity> timestamp =
            new Property<>(__INSTANCE, 11, 11, long.class, "timestamp");
    /**
     * Declared with the raw List type and model id 13. UserSearchEntityCursor writes it through
     * collectStringList rather than the scalar collect calls.
     */
    public static final Property<UserSearchEntity> googlePlaceTypes =
            new Property<>(__INSTANCE, 12, 13, List.class, "googlePlaceTypes");
    public static final Property<UserSearchEntity> shouldClearDates =
            new Property<>(__INSTANCE, 13, 14, boolean.class, "shouldClearDates");

    /**
     * The index of each entry must equal that Property's position argument, running from 0 for id
     * to 13 for shouldClearDates.
     */
    @SuppressWarnings("unchecked")
    public static final Property<UserSearchEntity>[] __ALL_PROPERTIES = new Property[]{
            UserSearchEntity_.id,
            UserSearchEntity_.googlePlaceId,
            UserSearchEntity_.savedPlaceId,
            UserSearchEntity_.title,
            UserSearchEntity_.formattedAddress,
            UserSearchEntity_.location,
            UserSearchEntity_.includeInAutocomplete,
            UserSearchEntity_.isForMyLocation,
            UserSearchEntity_.isDestination,
            UserSearchEntity_.isAirportSearch,
            UserSearchEntity_.airportCode,
            UserSearchEntity_.timestamp,
            UserSearchEntity_.googlePlaceTypes,
            UserSearchEntity_.shouldClearDates,
    };

    /**
     * Points at the same object as id, so comparing a property against the key by reference holds.
     */
    public static final Property<UserSearchEntity> __ID_PROPERTY = UserSearchEntity_.id;

    @Override
    public Property<UserSearchEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<UserSearchEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<UserSearchEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<UserSearchEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserSearchEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Stateless. __ID_GETTER and UserSearchEntityCursor share one instance.
     */
    static final class UserSearchEntityIdGetter implements IdGetter<UserSearchEntity> {

        @Override
        public long getId(UserSearchEntity object) {
            return object.getId();
        }
    }

    /**
     * Ties the savedPlace field of an entity to SavedPlaceEntity_ through the savedPlaceId
     * property. The anonymous getter returns that ToOne field as it is. This is declared after
     * __INSTANCE and savedPlaceId, which it reads during static initialization.
     */
    public static final RelationInfo<UserSearchEntity, SavedPlaceEntity> savedPlace =
            new RelationInfo<>(__INSTANCE, SavedPlaceEntity_.__INSTANCE, UserSearchEntity_.savedPlaceId, new ToOneGetter<UserSearchEntity, SavedPlaceEntity>() {
                @Override
                public ToOne<SavedPlaceEntity> getToOne(UserSearchEntity entity) {
                    return entity.savedPlace;
                }
            });

}
