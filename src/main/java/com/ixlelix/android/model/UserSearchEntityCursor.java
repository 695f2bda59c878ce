/*
 * Writes a UserSearchEntity into the store inside a transaction. First it saves any pending
 * SavedPlaceEntity target of the savedPlace relation, then it writes the fields in four batched
 * collect calls. Null values get property id 0, and only the last call completes the put and
 * returns the row id. That id is stored back on the entity, which also receives this cursor's
 * store. Instances come from Factory, which UserSearchEntity_ exposes as its cursor factory.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.List;

public final class UserSearchEntityCursor extends Cursor<UserSearchEntity> {
    /**
     * One converter per cursor turns a LatLng into the String value that the location property
     * stores.
     */
    private final LocationConverter locationConverter = new LocationConverter();
    static final class Factory implements CursorFactory<UserSearchEntity> {
        @Override
        public Cursor<UserSearchEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserSearchEntityCursor(tx, cursor, boxStore);
        }
    }

    /**
     * The key of an entity passed to getId is read through the same stateless getter that
     * UserSearchEntity_ exposes.
     */
    private static final UserSearchEntity_.UserSearchEntityIdGetter ID_GETTER = UserSearchEntity_.__ID_GETTER;

    /**
     * The model ids are resolved once from UserSearchEntity_. For example, this one is 2 and
     * __ID_savedPlaceId is 12, because the ids there differ from the positions.
     */
    private static final int __ID_googlePlaceId = UserSearchEntity_.googlePlaceId.id;
    private static final int __ID_savedPlaceId = UserSearchEntity_.savedPlaceId.id;
    private static final int __ID_title = UserSearchEntity_.title.id;
    private static final int __ID_formattedAddress = UserSearchEntity_.formattedAddress.id;
    private static final int __ID_location = UserSearchEntity_.location.id;
    private static final int __ID_includeInAutocomplete = UserSearchEntity_.includeInAutocomplete.id;
    private static final int __ID_isForMyLocation = UserSearchEntity_.isForMyLocation.id;
    private static final int __ID_isDestination = UserSearchEntity_.isDestination.id;
    private static final int __ID_isAirportSearch = UserSearchEntity_.isAirportSearch.id;
    private static final int __ID_airportCode = UserSearchEntity_.airportCode.id;
    private static final int __ID_timestamp = UserSearchEntity_.timestamp.id;
    private static final int __ID_googlePlaceTypes = UserSearchEntity_.googlePlaceTypes.id;
    private static final int __ID_shouldClearDates = UserSearchEntity_.shouldClearDates.id;

    public UserSearchEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserSearchEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(UserSearchEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * The collect calls must run in this order. Only the first passes flag 1 and only the last
     * passes flag 2. The calls in between pass 0 both as key and as flag and only add values to
     * the pending row.
     */
    @Override
    public long put(UserSearchEntity entity) {


        // The target is written through its own cursor before this entity's fields are read. That
        // way, getSavedPlaceId below can reflect the id the target received. The finally block
        // closes that cursor even when the target put throws.
        ToOne<SavedPlaceEntity> savedPlace = entity.savedPlace;
        if (savedPlace != null && savedPlace.internalRequiresPutTarget()) {
            Cursor<SavedPlaceEntity> targetCursor = getRelationTargetCursor(SavedPlaceEntity.class);
            try {
                savedPlace.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        List<String> googlePlaceTypes = entity.getGooglePlaceTypes();
        // A null list keeps property id 0, which the put treats as an empty slot, so the column is
        // left out instead of written as null.
        int __id17 = googlePlaceTypes != null ? __ID_googlePlaceTypes : 0;

        // Flag 1 opens the put, so the string list has to be collected before any other value.
        collectStringList(cursor, 0, 1, __id17, googlePlaceTypes);

        String googlePlaceId = entity.getGooglePlaceId();
        int __id2 = googlePlaceId != null ? __ID_googlePlaceId : 0;
        String title = entity.getTitle();
        int __id3 = title != null ? __ID_title : 0;
        String formattedAddress = entity.getFormattedAddress();
        int __id4 = formattedAddress != null ? __ID_formattedAddress : 0;
        LatLng location = entity.getLocation();
        int __id5 = location != null ? __ID_location : 0;

        // The converter only runs when location is non-null, because __id5 is 0 otherwise. The
        // four string slots take googlePlaceId, title, formattedAddress and the converted
        // location.
        collect400000(cursor, 0, 0,
                __id2, googlePlaceId, __id3, title, __id4, formattedAddress, __id5, __id5 != 0 ? locationConverter.convertToDatabaseValue(location) : null);

        String airportCode = entity.getAirportCode();
        int __id11 = airportCode != null ? __ID_airportCode : 0;

        // shouldClearDates is a primitive boolean, so it is always written, as 1 or 0. The three
        // remaining long slots are filled with zero ids and left unused.
        collect004000(cursor, 0, 0,
                __ID_shouldClearDates, entity.getShouldClearDates() ? 1 : 0, 0, 0, 0, 0, 0, 0);

        // Flag 2 finishes the put with the entity's current key and returns the stored id.
        // timestamp, savedPlaceId and includeInAutocomplete fill the long slots, and the other
        // three booleans fill the int slots as 1 or 0. The byte-array, float and double slots stay
        // at id 0.
        long id = collect313311(cursor, entity.getId(), 2,
                __id11, airportCode, 0, null, 0, null, 0, null,
                __ID_timestamp, entity.getTimestamp(),
                __ID_savedPlaceId, entity.getSavedPlaceId(),
                __ID_includeInAutocomplete, entity.getIncludeInAutocomplete() ? 1:0,
                __ID_isForMyLocation, entity.isForMyLocation() ? 1:0,
                __ID_isDestination, entity.isDestination() ? 1:0,
                __ID_isAirportSearch, entity.isAirportSearch() ? 1:0,
                 0, 0, 0, 0);
        // The entity carries the stored id afterwards, so a later put of the same object writes to
        // the same row.
        entity.setId(id);

        // Runs on every successful put, so the entity always holds the store that this cursor
        // works on.
        attachEntity(entity);
        return id;
    }

    private void attachEntity(UserSearchEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
