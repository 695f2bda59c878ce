/*
 * Writes SubscriptionCardEntity objects into an ObjectBox store. The nested factory builds a
 * cursor for a transaction and native cursor handle. put spreads the entity's properties over two
 * native collect calls: the first opens the record with four strings, and the second adds the last
 * string, the two expiry ints and the deleted flag, then closes the record and returns its id.
 * Property ids are read once from SubscriptionCardEntity_, so writes match the schema described
 * there.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox generated Cursor implementation
 */
public final class SubscriptionCardEntityCursor extends Cursor<SubscriptionCardEntity> {

    static final class Factory implements CursorFactory<SubscriptionCardEntity> {
        @Override
        public Cursor<SubscriptionCardEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SubscriptionCardEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    @Override
    public long getId(SubscriptionCardEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * ID getter
     */
    private static final SubscriptionCardEntity_.SubscriptionCardEntityIdGetter ID_GETTER = SubscriptionCardEntity_.__ID_GETTER;

    /**
     * Model property ids taken from SubscriptionCardEntity_; for example externalId is 2. They
     * tell the native layer which slot each value fills.
     */
    private static final int __ID_externalId = SubscriptionCardEntity_.externalId.id;
    private static final int __ID_isDeleted = SubscriptionCardEntity_.isDeleted.id;
    private static final int __ID_brand = SubscriptionCardEntity_.brand.id;
    private static final int __ID_cardType = SubscriptionCardEntity_.cardType.id;

    private static final int __ID_expMonth = SubscriptionCardEntity_.expMonth.id;
    private static final int __ID_expYear = SubscriptionCardEntity_.expYear.id;
    private static final int __ID_lastFour = SubscriptionCardEntity_.lastFour.id;
    private static final int __ID_paypalEmail = SubscriptionCardEntity_.paypalEmail.id;

    @Override
    public long put(SubscriptionCardEntity entity) {
        String externalId = entity.getExternalId();
        // A null string gets property id 0, which tells the collect call to skip that slot, so the
        // field stays absent. For example, externalId "x" sends id 2 and null sends 0.
        int __id1 = externalId != null ? __ID_externalId : 0;
        String brand = entity.getBrand();
        int __id3 = brand != null ? __ID_brand : 0;
        String cardType = entity.getCardType();
        int __id4 = cardType != null ? __ID_cardType : 0;
        String lastFour = entity.getLastFour();
        int __id8 = lastFour != null ? __ID_lastFour : 0;

        // Flag 1 opens a new record with key 0. Nothing is stored until a later call carries the
        // completing flag.
        collect400000(cursor, 0, 1, __id1, externalId, __id3, brand, __id4, cardType, __id8, lastFour);

        String paypalEmail = entity.getPaypalEmail();
        int __id9 = paypalEmail != null ? __ID_paypalEmail : 0;

        // Flag 2 completes the record. The call name gives its slot counts: 3 strings, 1 byte
        // array, 3 longs, 3 ints, 1 float and 1 double, with unused slots sent as id 0. expMonth,
        // expYear and isDeleted go into the long slots, isDeleted as 1 or 0. An entity id of 0
        // makes the store assign a new id.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id9, paypalEmail,
                0, null,
                0, null,
                0, null,
                __ID_expMonth, entity.getExpMonth(),
                __ID_expYear, entity.getExpYear(),
                __ID_isDeleted, entity.isDeleted() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);

        // Writes the assigned id back, so a later put of the same object updates this row instead
        // of adding a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    public SubscriptionCardEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, SubscriptionCardEntity_.__INSTANCE, boxStoreForEntities);
    }
}
