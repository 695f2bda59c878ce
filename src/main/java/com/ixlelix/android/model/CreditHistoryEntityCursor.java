/*
 * Writes CreditHistoryEntity objects into ObjectBox through a native cursor. put gathers the
 * fields, skips nulls and turns the currency and history enums into strings with the two
 * converters. It then sends the values in two collect calls, which the store joins into one record
 * before returning the id it assigned. Factory is how the entity info class creates this cursor
 * for a transaction.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

import io.objectbox.internal.CursorFactory;

public final class CreditHistoryEntityCursor extends Cursor<CreditHistoryEntity> {
    /**
     * Shared with CreditHistoryEntity_, so ids are read here the same way the entity info reads
     * them.
     */
    private static final CreditHistoryEntity_.CreditHistoryEntityIdGetter ID_GETTER = CreditHistoryEntity_.__ID_GETTER;

    /**
     * Property ids are copied from the entity info when the class loads, so a change there flows
     * here; priceInCents, for instance, carries id 9.
     */
    private static final int __ID_orderId = CreditHistoryEntity_.orderId.id;
    private static final int __ID_created = CreditHistoryEntity_.created.id;
    private static final int __ID_priceInCents = CreditHistoryEntity_.priceInCents.id;
    private static final int __ID_currencyType = CreditHistoryEntity_.currencyType.id;
    private static final int __ID_currencySymbol = CreditHistoryEntity_.currencySymbol.id;
    private static final int __ID_historyType = CreditHistoryEntity_.historyType.id;
    private static final int __ID_reference = CreditHistoryEntity_.reference.id;

    @Override
    public long getId(CreditHistoryEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its ObjectBox database and assigns the resulting ID to it.
     * Flag 1 marks the first part of a put, flag 2 the completing part.
     */
    @SuppressWarnings("Duplicates")
    @Override
    public long put(final CreditHistoryEntity entity) {
        String orderId = entity.getOrderId();
        // A zero id tells the collect call to skip the slot, which is how a null field is left
        // unwritten instead of stored.
        final int __id1 = orderId != null ? __ID_orderId : 0;

        CurrencyType currencyType = entity.getCurrencyType();
        final int __id3 = currencyType != null ? __ID_currencyType : 0;
        String currencySymbol = entity.getCurrencySymbol();
        final int __id4 = currencySymbol != null ? __ID_currencySymbol : 0;
        CreditHistoryEntity.HistoryType historyType = entity.getHistoryType();
        final int __id5 = historyType != null ? __ID_historyType : 0;

        // The first call carries the four string-typed values, two of them after conversion; the
        // converters only run when the value is non-null, so they never receive null here.
        collect400000(cursor, 0, 1,
                __id1, orderId, __id3, __id3 != 0 ? currencyTypeConverter.convertToDatabaseValue(currencyType) : null, __id4, currencySymbol, __id5, __id5 != 0 ? historyTypeConverter.convertToDatabaseValue(historyType) : null);

        String reference = entity.getReference();
        final int __id2 = reference != null ? __ID_reference : 0;

        Date created = entity.getCreated();
        final int __id7 = created != null ? __ID_created : 0;

        // Passing the entity's current id lets the store keep it for an update or assign a new one
        // when it is 0; priceInCents is always sent because an int cannot be null, and created
        // travels as epoch milliseconds from Date.getTime.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id2, reference, 0, null, 0, null, 0, null,
                __id7, __id7 != 0 ? created.getTime() : 0,
                __ID_priceInCents, entity.getPriceInCents(),
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0L, 0, 0L);
        // Writes the assigned id back, so a later put of the same object updates it rather than
        // inserting a copy.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * These are instance fields, so each cursor holds its own converters.
     */
    private final CurrencyTypeConverter currencyTypeConverter = new CurrencyTypeConverter();
    private final CreditHistoryEntity.HistoryTypeConverter historyTypeConverter = new CreditHistoryEntity.HistoryTypeConverter();

    public CreditHistoryEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CreditHistoryEntity_.__INSTANCE, boxStore);
    }

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<CreditHistoryEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CreditHistoryEntityCursor(tx, cursor, boxStore);
        }
    }
}
