/*
 * Writes AddOn entities into the ObjectBox store. put reads each property, converts the type to
 * its stored form with the shared converter, and sends the values to the native cursor in two
 * calls. The first call holds four strings. The second holds the last string with the price and
 * both coverage values. Only the second call returns the assigned id, which is then set on the
 * entity. Factory builds cursors bound to a given transaction and native handle.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/** Cursor implementation for {@link AddOn}. */
public final class AddOnCursor extends Cursor<AddOn> {
    private static final AddOn_.AddOnIdGetter ID_GETTER = AddOn_.__ID_GETTER;

    private static final int __ID_type = AddOn_.type.id;
    private static final int __ID_price = AddOn_.price.id;
    private static final int __ID_faqLink = AddOn_.faqLink.id;
    private static final int __ID_claimLink = AddOn_.claimLink.id;
    private static final int __ID_damageCoverage = AddOn_.damageCoverage.id;
    private static final int __ID_theftCoverage = AddOn_.theftCoverage.id;
    private static final int __ID_phoneNumber = AddOn_.phoneNumber.id;
    private static final int __ID_termsAndConditionsLink = AddOn_.termsAndConditionsLink.id;

    /**
     * Converters are created once per cursor and re-used for every put.
     */
    private final AddOnTypeConverter typeConverter = new AddOnTypeConverter();

    public AddOnCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, AddOn_.__INSTANCE, store);
    }

    @Override
    public final long getId(AddOn entity) {
        return ID_GETTER.getId(entity);
    }

    /** Writes the entity's properties in batches and stores the assigned id on it. */
    @SuppressWarnings("NullAway")
    @Override
    public final long put(AddOn entity) {
        AddOnType type = entity.getType();
        // A null value is paired with property id 0 instead of its real id, the same form the
        // unused trailing slots take, so no value is sent for that property.
        int __id_type = type != null ? __ID_type : 0;
        String faqLink = entity.getFaqLink();
        int __id_faqLink = faqLink != null ? __ID_faqLink : 0;
        String claimLink = entity.getClaimLink();
        int __id_claimLink = claimLink != null ? __ID_claimLink : 0;
        String phoneNumber = entity.getPhoneNumber();
        int __id_phoneNumber = phoneNumber != null ? __ID_phoneNumber : 0;

        // Flag 1 opens a multi-call put. The id slot is 0 because the entity's id goes only with
        // the final call. All four string slots of this call are used.
        collect400000(cursor, 0, 1,
                __id_type, __id_type != 0 ? typeConverter.convertToDatabaseValue(type) : null,
                __id_faqLink, __id_faqLink != 0 ? faqLink : null,
                __id_claimLink, __id_claimLink != 0 ? claimLink : null,
                __id_phoneNumber, __id_phoneNumber != 0 ? phoneNumber : null);

        String termsAndConditionsLink = entity.getTermsAndConditionsLink();
        int __id_termsAndConditionsLink = termsAndConditionsLink != null ? __ID_termsAndConditionsLink : 0;

        // Flag 2 completes the put. This call carries the entity's current id and returns the id
        // the entity was stored under, so it must run after the first call. Only one string is
        // left, so three string pairs and the byte-array pair stay 0, null. Price and both
        // coverage values are always sent with their ids, with no null check.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id_termsAndConditionsLink, __id_termsAndConditionsLink != 0 ? termsAndConditionsLink : null,
                0, null,
                0, null,
                0, null,
                __ID_price, entity.getPrice(),
                __ID_damageCoverage, entity.getDamageCoverage(),
                __ID_theftCoverage, entity.getTheftCoverage(),
                0, 0, 0, 0, 0,
                0, 0,
                0, 0, 0);

        // Writing the id back means a later put of the same object passes that id in the final
        // call.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<AddOn> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new AddOnCursor(tx, cursor, store);
        }
    }
}
