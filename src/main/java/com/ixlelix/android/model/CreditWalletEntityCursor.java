/*
 * Writes CreditWalletEntity objects to ObjectBox. The entity has few fields, so put sends three
 * strings and the amount together in one collect call, converting the currency enum first, and
 * stores the returned id on the entity. Factory builds the cursor for a given transaction and
 * native handle.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class CreditWalletEntityCursor extends Cursor<CreditWalletEntity> {
    private static final CreditWalletEntity_.CreditWalletEntityIdGetter ID_GETTER = CreditWalletEntity_.__ID_GETTER;

    private static final int __ID_amount = CreditWalletEntity_.amount.id;
    private static final int __ID_displayAmount = CreditWalletEntity_.displayAmount.id;
    private static final int __ID_currencySymbol = CreditWalletEntity_.currencySymbol.id;

    /**
     * Unlike the other two string fields, currencyType's value must pass through
     * currencyTypeConverter before it can be written.
     */
    private static final int __ID_currencyType = CreditWalletEntity_.currencyType.id;

    @Override
    public long getId(CreditWalletEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its ObjectBox database and assigns the resulting ID to it.
     * Flag 3 marks a put that is both first and complete in a single call.
     */
    @SuppressWarnings("Duplicates")
    @Override
    public long put(CreditWalletEntity entity) {
        String displayAmount = entity.getDisplayAmount();
        // A null field gets id 0 so the store skips it; currencyType is converted only when it is
        // present.
        final int __id2 = displayAmount != null ? __ID_displayAmount : 0;
        String currencySymbol = entity.getCurrencySymbol();
        final int __id3 = currencySymbol != null ? __ID_currencySymbol : 0;
        CurrencyType currencyType = entity.getCurrencyType();
        final int __id4 = currencyType != null ? __ID_currencyType : 0;

        // amount is always written because an int is never null; an entity id of 0 asks the store
        // for a new id, which comes back as __assignedId.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id2, displayAmount, __id3, currencySymbol, __id4, __id4 != 0 ? currencyTypeConverter.convertToDatabaseValue(currencyType) : null, 0, null,
                __ID_amount, entity.getAmount(),
                0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0L, 0, 0L);
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Built once per cursor and reused for every put.
     */
    private final CurrencyTypeConverter currencyTypeConverter = new CurrencyTypeConverter();

    public CreditWalletEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CreditWalletEntity_.__INSTANCE, boxStore);
    }

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<CreditWalletEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CreditWalletEntityCursor(tx, cursor, boxStore);
        }
    }
}
