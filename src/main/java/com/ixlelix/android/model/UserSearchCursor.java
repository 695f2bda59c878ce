/*
 * Writes UserSearch entities into ObjectBox. It first stores the SavedPlace held in the savedPlace
 * ToOne when that relation asks for it, and then writes the entity's own fields in two collect
 * calls. The strings, plus the LatLng that LocationConverter turns into a string, go in the first
 * call. The airport code, timestamp, savedPlaceId and four booleans as 1 or 0 go in the second
 * call, which returns the stored id. put then writes that id back and gives the entity the store
 * handle.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

public final class UserSearchCursor extends Cursor<UserSearch> {
    private final LocationConverter locationConverter = new LocationConverter();
    private static final UserSearch_.UserSearchIdGetter ID_GETTER = UserSearch_.__ID_GETTER;
    private static final int __ID_googlePlaceId = UserSearch_.googlePlaceId.id;
    private static final int __ID_savedPlaceId = UserSearch_.savedPlaceId.id;
    private static final int __ID_title = UserSearch_.title.id;
    private static final int __ID_formattedAddress = UserSearch_.formattedAddress.id;
    private static final int __ID_location = UserSearch_.location.id;
    private static final int __ID_includeInAutocomplete = UserSearch_.includeInAutocomplete.id;
    private static final int __ID_isForMyLocation = UserSearch_.isForMyLocation.id;
    private static final int __ID_isDestination = UserSearch_.isDestination.id;
    private static final int __ID_isAirportSearch = UserSearch_.isAirportSearch.id;
    private static final int __ID_airportCode = UserSearch_.airportCode.id;
    private static final int __ID_timestamp = UserSearch_.timestamp.id;

    public UserSearchCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserSearch_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserSearch entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(UserSearch entity) {
        ToOne<SavedPlace> savedPlaceToOne = entity.savedPlace;
        // The relation target is put before this row is written, so a new SavedPlace already has
        // its id when this entity is stored. A null ToOne, or one that needs no put, is left
        // alone.
        if (savedPlaceToOne != null && savedPlaceToOne.internalRequiresPutTarget()) {
            Cursor savedPlaceCursor = getRelationTargetCursor(SavedPlace.class);
            try {
                savedPlaceToOne.internalPutTarget(savedPlaceCursor);
            } finally {
                // The relation cursor is closed in finally, so it is released even when the target
                // put throws.
                savedPlaceCursor.close();
            }
        }
        String googlePlaceId = entity.getGooglePlaceId();
        int __id1 = googlePlaceId != null ? __ID_googlePlaceId : 0;
        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;
        String formattedAddress = entity.getFormattedAddress();
        int __id3 = formattedAddress != null ? __ID_formattedAddress : 0;
        LatLng location = entity.getLocation();
        // Null values get id 0 and are skipped, and the converter runs only on a non-null
        // location.
        int __id4 = location != null ? __ID_location : 0;

        collect400000(this.cursor, 0, 1,
                __id1, googlePlaceId, __id2, title, __id3, formattedAddress, __id4, __id4 != 0 ? locationConverter.convertToDatabaseValue(location) : null);
        String airportCode = entity.getAirportCode();
        int __id10 = airportCode != null ? __ID_airportCode : 0;

        // Flag 2 ends the record that the first call began with flag 1. timestamp and savedPlaceId
        // fill long slots, and each boolean becomes 1 or 0 in an int slot. The final zero pairs
        // are the unused float and double slots.
        long insertedId = collect313311(this.cursor, entity.getId(), 2,
                __id10, airportCode, 0, null, 0, null, 0, null, __ID_timestamp, entity.getTimestamp(),
                __ID_savedPlaceId, entity.getSavedPlaceId(), __ID_includeInAutocomplete, entity.getIncludeInAutocomplete() ? 1 : 0,
                __ID_isForMyLocation, entity.isForMyLocation() ? 1 : 0,
                __ID_isDestination, entity.isDestination() ? 1 : 0,
                __ID_isAirportSearch, entity.isAirportSearch() ? 1 : 0,
                0, 0.0F, 0, 0.0);
        entity.setId(insertedId);
        // Attaching gives the entity the store handle it needs for its ToOne relation.
        attachEntity(entity);
        return insertedId;
    }

    private void attachEntity(UserSearch entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<UserSearch> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserSearchCursor(tx, cursor, boxStore);
        }
    }
}
