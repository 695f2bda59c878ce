/*
 * Writes one FavoriteSpotImageEntity into the ObjectBox store with a single native call and puts
 * the assigned id back on the object. Property ids and the id getter come from
 * FavoriteSpotImageEntity_, so the slots used here must agree with the properties declared there.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "FavoriteSpotImageEntity".
 */
public final class FavoriteSpotImageEntityCursor extends Cursor<FavoriteSpotImageEntity> {

    static final class Factory implements CursorFactory<FavoriteSpotImageEntity> {
        @Override
        public Cursor<FavoriteSpotImageEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FavoriteSpotImageEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final FavoriteSpotImageEntity_.FavoriteSpotImageEntityIdGetter ID_GETTER = FavoriteSpotImageEntity_.__ID_GETTER;

    /**
     * These ids are read once from FavoriteSpotImageEntity_, which initializes that class first.
     */
    private final static int __ID_imageId = FavoriteSpotImageEntity_.imageId.id;
    private final static int __ID_version = FavoriteSpotImageEntity_.version.id;
    private final static int __ID_centerX = FavoriteSpotImageEntity_.centerX.id;
    private final static int __ID_centerY = FavoriteSpotImageEntity_.centerY.id;
    private final static int __ID_order = FavoriteSpotImageEntity_.order.id;
    private final static int __ID_urlTemplate = FavoriteSpotImageEntity_.urlTemplate.id;

    public FavoriteSpotImageEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FavoriteSpotImageEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(FavoriteSpotImageEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(FavoriteSpotImageEntity entity) {
        // Any null string gets property id 0 and is skipped. If urlTemplate is null, for example,
        // __id7 is 0 and nothing is stored for it.
        String imageId = entity.getImageId();
        int __id4 = imageId != null ? __ID_imageId : 0;
        String version = entity.getVersion();
        int __id5 = version != null ? __ID_version : 0;
        String urlTemplate = entity.getUrlTemplate();
        int __id7 = urlTemplate != null ? __ID_urlTemplate : 0;

        // One call is enough, so flag 3 marks it as both first and last. The three int fields ride
        // in the long slots, widened. The int, float and double slots stay zero.
        long __assignedId = Cursor.collect313311(cursor, entity.getId(),
                3,
                __id4, imageId, __id5, version, __id7, urlTemplate, 0, null,
                __ID_centerX, entity.getCenterX(),
                __ID_centerY, entity.getCenterY(),
                __ID_order, entity.getOrder(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Writes the store's id back, so later puts update this record instead of inserting a new
        // one.
        entity.setId(__assignedId);

        return __assignedId;
    }

}
