/*
 * Writes ReservationRedemptionInstructionEntity objects into the ObjectBox store. put reads the
 * entity's three string fields and sends them, each with its cached property id, to the native
 * collect call. It then stores the returned id back on the entity.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB entity "ReservationRedemptionInstructionEntity".
 */
public final class ReservationRedemptionInstructionEntityCursor extends Cursor<ReservationRedemptionInstructionEntity> {


    @Override
    public long getId(ReservationRedemptionInstructionEntity entity) {
        return ID_GETTER.getId(entity);
    }

    static final class Factory implements CursorFactory<ReservationRedemptionInstructionEntity> {
        @Override
        public Cursor<ReservationRedemptionInstructionEntity> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new ReservationRedemptionInstructionEntityCursor(tx, cursor, boxStoreForEntities);
        }
    }


    /**
     * Shared id getter from ReservationRedemptionInstructionEntity_; getId delegates to it.
     */
    private static final ReservationRedemptionInstructionEntity_.ReservationRedemptionInstructionEntityIdGetter ID_GETTER = ReservationRedemptionInstructionEntity_.__ID_GETTER;


    /**
     * Read once at class load from the entity-info properties.
     */
    private final static int __ID_imageId = ReservationRedemptionInstructionEntity_.imageId.id;
    private final static int __ID_imageVersion = ReservationRedemptionInstructionEntity_.imageVersion.id;
    private final static int __ID_text = ReservationRedemptionInstructionEntity_.text.id;


    public ReservationRedemptionInstructionEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ReservationRedemptionInstructionEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long put(ReservationRedemptionInstructionEntity entity) {
        String imageId = entity.getImageId();
        // A null string gets id 0, which makes collect skip that slot instead of writing a value.
        int __id_imageId = imageId != null ? __ID_imageId : 0;
        String imageVersion = entity.getImageVersion();
        int __id_imageVersion = imageVersion != null ? __ID_imageVersion : 0;
        String text = entity.getText();
        int __id_text = text != null ? __ID_text : 0;

        // Flags 3 mark this as both the first and the complete collect for the object, and the
        // trailing zero-id slots carry no data. The store assigns a new id when the entity's id is
        // 0.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id_imageId, imageId, __id_imageVersion, imageVersion, __id_text, text,
                0, null, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        // Writing the id back lets a later put of the same object update it rather than insert
        // another.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
