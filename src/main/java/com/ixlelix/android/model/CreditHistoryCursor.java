/*
 * Writes CreditHistory entities into the ObjectBox store with two native calls. The first call
 * carries the order id, the currency symbol, and the currency and history types converted to their
 * stored form. The second carries the reference, the created time as milliseconds and the price in
 * cents. The second call closes the put and returns the assigned id, which is set back on the
 * entity. Property ids are read from CreditHistory_ when the class loads.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/** Cursor implementation for {@link CreditHistory}. */
public final class CreditHistoryCursor extends Cursor<CreditHistory> {
    private static final CreditHistory_.CreditHistoryIdGetter ID_GETTER = CreditHistory_.__ID_GETTER;

    private static final int __ID_orderId = CreditHistory_.orderId.id;
    private static final int __ID_created = CreditHistory_.created.id;
    private static final int __ID_priceInCents = CreditHistory_.priceInCents.id;
    private static final int __ID_currencyType = CreditHistory_.currencyType.id;
    private static final int __ID_currencySymbol = CreditHistory_.currencySymbol.id;
    private static final int __ID_historyType = CreditHistory_.historyType.id;
    private static final int __ID_reference = CreditHistory_.reference.id;

    /**
     * Converters are created once per cursor and re-used for every put.
     */
    private final CurrencyTypeConverter currencyTypeConverter = new CurrencyTypeConverter();
    /**
     * Created once with the cursor and reused for every put, like the currency converter.
     */
    private final CreditHistory.HistoryTypeConverter historyTypeConverter = new CreditHistory.HistoryTypeConverter();

    public CreditHistoryCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, CreditHistory_.__INSTANCE, store);
    }

    @Override
    public final long getId(CreditHistory entity) {
        return ID_GETTER.getId(entity);
    }

    /** Writes the entity's properties in batches and stores the assigned id on it. */
    @SuppressWarnings("NullAway")
    @Override
    public final long put(CreditHistory entity) {
        String orderId = entity.getOrderId();
        // A null property is paired with id 0 and a null value so nothing is sent for it.
        int __id_orderId = orderId != null ? __ID_orderId : 0;
        CurrencyType currencyType = entity.getCurrencyType();
        int __id_currencyType = currencyType != null ? __ID_currencyType : 0;
        String currencySymbol = entity.getCurrencySymbol();
        int __id_currencySymbol = currencySymbol != null ? __ID_currencySymbol : 0;
        CreditHistory.HistoryType historyType = entity.getHistoryType();
        int __id_historyType = historyType != null ? __ID_historyType : 0;

        // Flag 1 opens the put. The id slot is 0 because only the final call takes the entity's
        // id.
        collect400000(cursor, 0, 1,
                __id_orderId, __id_orderId != 0 ? orderId : null,
                __id_currencyType, __id_currencyType != 0 ? currencyTypeConverter.convertToDatabaseValue(currencyType) : null,
                __id_currencySymbol, __id_currencySymbol != 0 ? currencySymbol : null,
                __id_historyType, __id_historyType != 0 ? historyTypeConverter.convertToDatabaseValue(historyType) : null);

        String reference = entity.getReference();
        int __id_reference = reference != null ? __ID_reference : 0;
        // A null date also gets id 0, but its value slot gets 0 instead of null because the slot
        // is numeric.
        java.util.Date created = entity.getCreated();
        int __id_created = created != null ? __ID_created : 0;

        // Flag 2 closes the put and returns the assigned id. created is sent as getTime
        // milliseconds since the epoch; for example, one day after the epoch is sent as 86400000.
        // priceInCents is always sent with its id, even when zero.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id_reference, __id_reference != 0 ? reference : null,
                0, null,
                0, null,
                0, null,
                __id_created, __id_created != 0 ? created.getTime() : 0,
                __ID_priceInCents, entity.getPriceInCents(),
                0, 0,
                0, 0, 0, 0, 0,
                0, 0,
                0, 0, 0);

        // The returned id is stored on the entity, so its next put passes it in the final call.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<CreditHistory> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new CreditHistoryCursor(tx, cursor, store);
        }
    }
}
