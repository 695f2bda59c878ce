/*
 * Writes RedemptionConsequencesEntity objects to an ObjectBox store. put turns the four boolean
 * flags into 1 or 0 longs and hands them, with their property ids, to one native collect004000
 * call. It then copies the returned row id back onto the entity.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class RedemptionConsequencesEntityCursor extends Cursor<RedemptionConsequencesEntity> {
    private static final RedemptionConsequencesEntity_.RedemptionConsequencesEntityIdGetter ID_GETTER = RedemptionConsequencesEntity_.__ID_GETTER;

    private static final int __ID_ticket = RedemptionConsequencesEntity_.ticket.id;

    private static final int __ID_tow = RedemptionConsequencesEntity_.tow.id;

    private static final int __ID_boot = RedemptionConsequencesEntity_.boot.id;

    private static final int __ID_chargedAtExit = RedemptionConsequencesEntity_.chargedAtExit.id;

    @Override
    public long getId(RedemptionConsequencesEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(RedemptionConsequencesEntity entity) {
        // Example: an entity with id 0 and only ticket set sends the pairs (2,1), (3,0), (4,0),
        // (5,0). An id of 0 lets the store assign a new one, and that id is what comes back.
        long collect004000 = Cursor.collect004000(cursor, entity.getId(), 3,__ID_ticket, entity.getTicket() ? 1 : 0,__ID_tow, entity.getTow() ? 1 : 0,__ID_boot, entity.getBoot() ? 1 : 0,__ID_chargedAtExit, entity.getChargedAtExit() ? 1 : 0);
        // Keeping the returned id on the object means a later put of the same object updates that
        // row instead of inserting another.
        entity.setId(collect004000);
        return collect004000;
    }

    static final class Factory implements CursorFactory<RedemptionConsequencesEntity> {
        @Override
        public Cursor<RedemptionConsequencesEntity> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            // ObjectBox calls this with the transaction and the native cursor handle it opened for
            // this entity type.
            return new RedemptionConsequencesEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public RedemptionConsequencesEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, RedemptionConsequencesEntity_.__INSTANCE, boxStoreForEntities);
    }
}
