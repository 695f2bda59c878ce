/*
 * Writes a FavoriteSpotAddressEntity in three chained collect calls: first its string list of
 * types, then four strings, then the address id, latitude, longitude and the entity id. Only the
 * last call, with flag 2, writes the record and returns the id, which is stored back on the
 * entity. Unlike the facility cursor, this one attaches no store and applies no relations.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.List;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link FavoriteSpotAddressEntity}.
 */
public final class FavoriteSpotAddressEntityCursor extends Cursor<FavoriteSpotAddressEntity> {
    private static final int __ID_city = FavoriteSpotAddressEntity_.city.id;
    private static final int __ID_state = FavoriteSpotAddressEntity_.state.id;
    private static final int __ID_streetAddress = FavoriteSpotAddressEntity_.streetAddress.id;
    private static final int __ID_types = FavoriteSpotAddressEntity_.types.id;
    private static final int __ID_addressId = FavoriteSpotAddressEntity_.addressId.id;
    private static final int __ID_latitude = FavoriteSpotAddressEntity_.latitude.id;
    private static final int __ID_longitude = FavoriteSpotAddressEntity_.longitude.id;
    private static final int __ID_zipcode = FavoriteSpotAddressEntity_.zipcode.id;

    private static final FavoriteSpotAddressEntity_.FavoriteSpotAddressEntityIdGetter ID_GETTER = FavoriteSpotAddressEntity_.__ID_GETTER;

    @Override
    public long getId(FavoriteSpotAddressEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(FavoriteSpotAddressEntity entity) {
        List<String> types = entity.getTypes();
        // A null list maps to property id 0 and is left out of the record.
        int __id7 = types != null ? __ID_types : 0;

        // Flag 1 starts the chain for this record.
        Cursor.collectStringList(cursor, 0, 1, __id7, types);

        String city = entity.getCity();
        int __id1 = city != null ? __ID_city : 0;
        String state = entity.getState();
        int __id2 = state != null ? __ID_state : 0;
        String streetAddress = entity.getStreetAddress();
        int __id3 = streetAddress != null ? __ID_streetAddress : 0;
        String zipcode = entity.getZipcode();
        int __id8 = zipcode != null ? __ID_zipcode : 0;

        // Flag 0 adds to the pending record without writing it, and a null string's id of 0 drops
        // that field.
        Cursor.collect400000(cursor, 0, 0, __id1, city, __id2, state, __id3, streetAddress, __id8, zipcode);

        // addressId, latitude and longitude go in under their own ids, and every other slot gets
        // id 0. An entity id of 0 here makes the store assign a new one.
        long id = Cursor.collect002033(cursor, entity.getId(), 2, __ID_addressId, entity.getAddressId(), 0, 0, 0,
                0, 0, 0, 0, 0, __ID_latitude, entity.getLatitude(), __ID_longitude, entity.getLongitude(), 0, 0);

        // Stored so that a later put of this object updates the record rather than inserting
        // another.
        entity.setId(id);
        return id;
    }

    /**
     * Lets the store create this cursor for a given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<FavoriteSpotAddressEntity> {
        @Override
        public Cursor<FavoriteSpotAddressEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new FavoriteSpotAddressEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }


    public FavoriteSpotAddressEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, FavoriteSpotAddressEntity_.__INSTANCE, boxStoreForEntities);
    }
}
