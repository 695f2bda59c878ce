/*
 * Stores RedemptionCredentialEntity objects. put maps the qrCode, licensePlate, rentalId and
 * ticket flags to 1 or 0 and writes them with their property ids in one native collect004000 call.
 * It then sets the returned row id on the entity.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class RedemptionCredentialEntityCursor extends Cursor<RedemptionCredentialEntity> {
    private static final RedemptionCredentialEntity_.RedemptionCredentialEntityIdGetter ID_GETTER = RedemptionCredentialEntity_.__ID_GETTER;

    private static final int __ID_qrCode = RedemptionCredentialEntity_.qrCode.id;

    private static final int __ID_licensePlate = RedemptionCredentialEntity_.licensePlate.id;

    private static final int __ID_rentalId = RedemptionCredentialEntity_.rentalId.id;

    private static final int __ID_ticket = RedemptionCredentialEntity_.ticket.id;

    @Override
    public long getId(RedemptionCredentialEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(RedemptionCredentialEntity entity) {
        // Flag 3 plus four id/value pairs. Example: id 0 with qrCode and ticket true sends (2,1),
        // (3,0), (4,0), (5,1), and the store picks a new id.
        long collect004000 = Cursor.collect004000(cursor, entity.getId(), 3,__ID_qrCode, entity.getQrCode() ? 1 : 0,__ID_licensePlate, entity.getLicensePlate() ? 1 : 0,__ID_rentalId, entity.getRentalId() ? 1 : 0,__ID_ticket, entity.getTicket() ? 1 : 0);
        // Without this line the caller's object would still hold 0, and a second put would insert
        // another row.
        entity.setId(collect004000);
        return collect004000;
    }

    static final class Factory implements CursorFactory<RedemptionCredentialEntity> {
        @Override
        public Cursor<RedemptionCredentialEntity> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new RedemptionCredentialEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public RedemptionCredentialEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, RedemptionCredentialEntity_.__INSTANCE, boxStoreForEntities);
    }
}
