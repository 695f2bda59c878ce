/*
 * Writes one FavoriteSpotEntity into the ObjectBox store and then hands its address and image
 * lists to the store. The put method packs the fields into four native collect calls, reads the id
 * the store assigns, writes that id back onto the entity and only then processes the two to-many
 * relations. Property ids and the id getter come from FavoriteSpotEntity_, so this cursor and that
 * metadata class must describe the same fields.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "FavoriteSpotEntity".
 */
public final class FavoriteSpotEntityCursor extends Cursor<FavoriteSpotEntity> {

    static final class Factory implements CursorFactory<FavoriteSpotEntity> {
        @Override
        public Cursor<FavoriteSpotEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FavoriteSpotEntityCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Uses the same getter instance that FavoriteSpotEntity_ exposes, so both read ids the same
     * way.
     */
    private static final FavoriteSpotEntity_.FavoriteSpotEntityIdGetter ID_GETTER = FavoriteSpotEntity_.__ID_GETTER;

    /**
     * Reading these ids at class load forces FavoriteSpotEntity_ to initialize first. After that,
     * put uses plain ints instead of looking up Property objects on every write.
     */
    private final static int __ID_spotId = FavoriteSpotEntity_.spotId.id;
    private final static int __ID_parkingSpotId = FavoriteSpotEntity_.parkingSpotId.id;
    private final static int __ID_title = FavoriteSpotEntity_.title.id;
    private final static int __ID_companyId = FavoriteSpotEntity_.companyId.id;
    private final static int __ID_timezone = FavoriteSpotEntity_.timezone.id;
    private final static int __ID_status = FavoriteSpotEntity_.status.id;
    private final static int __ID_description = FavoriteSpotEntity_.description.id;
    private final static int __ID_streetAddress = FavoriteSpotEntity_.streetAddress.id;
    private final static int __ID_city = FavoriteSpotEntity_.city.id;
    private final static int __ID_state = FavoriteSpotEntity_.state.id;
    private final static int __ID_zipcode = FavoriteSpotEntity_.zipcode.id;
    private final static int __ID_latitude = FavoriteSpotEntity_.latitude.id;
    private final static int __ID_longitude = FavoriteSpotEntity_.longitude.id;

    public FavoriteSpotEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FavoriteSpotEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(FavoriteSpotEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(FavoriteSpotEntity entity) {
        // A null string is sent with property id 0, which makes the native call skip that slot.
        // For example, a null title gives __id4 = 0, so no title is written.
        String title = entity.getTitle();
        int __id4 = title != null ? __ID_title : 0;
        String timezone = entity.getTimezone();
        int __id6 = timezone != null ? __ID_timezone : 0;
        String status = entity.getStatus();
        int __id7 = status != null ? __ID_status : 0;
        String description = entity.getDescription();
        int __id8 = description != null ? __ID_description : 0;

        // This is the first of four chained calls and carries flag 1. The key is still 0, and the
        // call takes the first four string fields.
        collect400000(cursor, 0, 1,
                __id4, title, __id6, timezone, __id7, status, __id8, description);

        String streetAddress = entity.getStreetAddress();
        int __id9 = streetAddress != null ? __ID_streetAddress : 0;
        String city = entity.getCity();
        int __id10 = city != null ? __ID_city : 0;
        String state = entity.getState();
        int __id11 = state != null ? __ID_state : 0;
        String zipcode = entity.getZipcode();
        int __id12 = zipcode != null ? __ID_zipcode : 0;

        // The middle calls use flag 0 and key 0. They only add values to the record opened by the
        // first call.
        collect400000(cursor, 0, 0,
                __id9, streetAddress, __id10, city, __id11, state, __id12, zipcode);
        // The string and byte-array slots are left empty. The three long slots carry the ids, and
        // the single double slot carries latitude.
        collect313311(cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_spotId, entity.getSpotId(), __ID_parkingSpotId, entity.getParkingSpotId(), __ID_companyId, entity.getCompanyId(), 0, 0, 0, 0, 0, 0, 0, 0,
                __ID_latitude, entity.getLatitude());
        // The closing call passes the real entity id and flag 2, and it returns the id the store
        // used. With id 0 the store assigns a new one. Longitude needs this extra call because
        // each collect313311 has only one double slot.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                0, null, 0, null, 0, null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                __ID_longitude, entity.getLongitude());
        // The new id must be on the entity before the relations are applied, because the to-many
        // links are stored against that id.
        entity.setId(__assignedId);

        // Attaching the store lets the entity's relation lists reach the database later.
        attachEntity(entity);
        // Applies pending changes in each relation list. The two calls come after attachEntity,
        // which sets the store on the entity.
        checkApplyToManyToDb(entity.addresses, FavoriteSpotAddressEntity.class);
        checkApplyToManyToDb(entity.images, FavoriteSpotImageEntity.class);
        return __assignedId;
    }

    private void attachEntity(FavoriteSpotEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
