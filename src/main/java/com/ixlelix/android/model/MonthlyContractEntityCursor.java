/*
 * Writes one MonthlyContractEntity into the ObjectBox store in a single native call, then stores
 * the assigned id on the object. Field ids come from MonthlyContractEntity_, and the cursor and
 * that class must agree on which id means which field.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "MonthlyContractEntity".
 */
public final class MonthlyContractEntityCursor extends Cursor<MonthlyContractEntity> {

    static final class Factory implements CursorFactory<MonthlyContractEntity> {
        @Override
        public Cursor<MonthlyContractEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MonthlyContractEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final MonthlyContractEntity_.MonthlyContractEntityIdGetter ID_GETTER = MonthlyContractEntity_.__ID_GETTER;

    /**
     * Reading these ids here initializes MonthlyContractEntity_. The cursor then passes the stored
     * property ids, not the ordinals.
     */
    private final static int __ID_isContractRequired = MonthlyContractEntity_.isContractRequired.id;
    private final static int __ID_contractPeriod = MonthlyContractEntity_.contractPeriod.id;
    private final static int __ID_contractTerminationFee = MonthlyContractEntity_.contractTerminationFee.id;
    private final static int __ID_isCancellationRequired = MonthlyContractEntity_.isCancellationRequired.id;
    private final static int __ID_cancellationPeriod = MonthlyContractEntity_.cancellationPeriod.id;

    public MonthlyContractEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MonthlyContractEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(MonthlyContractEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(MonthlyContractEntity entity) {

        // Flag 3 marks a single call that opens and completes the record. The three int fields go
        // in the long slots. The two booleans are sent as 1 or 0 in the int slots, so a true
        // isContractRequired is written as 1.
        long __assignedId = Cursor.collect313311(cursor, entity.getId(),
                3,
                0, null, 0, null, 0, null, 0, null,
                __ID_contractPeriod, entity.getContractPeriod(),
                __ID_contractTerminationFee, entity.getContractTerminationFee(),
                __ID_cancellationPeriod, entity.getCancellationPeriod(),
                __ID_isContractRequired, entity.isContractRequired() ? 1 : 0,
                __ID_isCancellationRequired, entity.isCancellationRequired() ? 1 : 0,
                0, 0, 0, 0, 0, 0);
        // Once the assigned id is on the entity, a repeated put of the same object updates it
        // instead of adding a new record.
        entity.setId(__assignedId);

        return __assignedId;
    }

}
