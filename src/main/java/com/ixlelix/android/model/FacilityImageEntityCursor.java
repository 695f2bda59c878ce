/*
 * Writes a FacilityImageEntity, whose only stored fields besides the id are three strings, in a
 * single collect call and stores the returned id back on the entity.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link FacilityImageEntity}.
 */
public final class FacilityImageEntityCursor extends Cursor<FacilityImageEntity> {
    private static final int __ID_imageId = FacilityImageEntity_.imageId.id;
    private static final int __ID_url = FacilityImageEntity_.url.id;
    private static final int __ID_urlTemplate = FacilityImageEntity_.urlTemplate.id;


    private static final FacilityImageEntity_.FacilityImageEntityIdGetter ID_GETTER = FacilityImageEntity_.__ID_GETTER;

    @Override
    public long getId(FacilityImageEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(FacilityImageEntity entity) {
        String imageId = entity.getImageId();
        // A null string gets property id 0 and is left out of the record. The same rule holds for
        // url and urlTemplate.
        int __id1 = imageId != null ? __ID_imageId : 0;
        String url = entity.getUrl();
        int __id2 = url != null ? __ID_url : 0;
        String urlTemplate = entity.getUrlTemplate();
        int __id3 = urlTemplate != null ? __ID_urlTemplate : 0;

        // Flag 3 marks this call as both first and last, so it alone writes the record and returns
        // its id. All non-string slots are given id 0, and an entity id of 0 makes the store
        // assign a new one.
        long id = collect313311(cursor, entity.getId(), 3, __id1, imageId, __id2, url, __id3, urlTemplate,
                0, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Stored on the entity so the next put of this object updates the record rather than
        // inserting another.
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<FacilityImageEntity> {
        @Override
        public Cursor<FacilityImageEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new FacilityImageEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public FacilityImageEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, FacilityImageEntity_.__INSTANCE, boxStoreForEntities);
    }
}
