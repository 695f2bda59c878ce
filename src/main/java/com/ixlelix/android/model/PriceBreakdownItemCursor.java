/*
 * Stores PriceBreakdownItem objects through the ObjectBox cursor handle it wraps. put gathers the
 * enum type, two nullable descriptions and the int price, and writes them in a single collect
 * call. It then copies the returned id onto the entity. PriceBreakdownItem_ hands out Factory so
 * the store can open these cursors.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor for entity: {@link PriceBreakdownItem}
 */
public final class PriceBreakdownItemCursor extends Cursor<PriceBreakdownItem> {

    private static final PriceBreakdownItem_.PriceBreakdownItemIdGetter ID_GETTER = PriceBreakdownItem_.__ID_GETTER;

    // Entity property IDs for put
    private static final int __ID_price = PriceBreakdownItem_.price.id;
    private static final int __ID_type = PriceBreakdownItem_.type.id;
    private static final int __ID_shortDescription = PriceBreakdownItem_.shortDescription.id;
    private static final int __ID_fullDescription = PriceBreakdownItem_.fullDescription.id;

    @Override
    public long getId(PriceBreakdownItem entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(PriceBreakdownItem entity) {
        PriceBreakdownItem.PriceBreakdownItemType type = entity.getType();
        // A null field gets id 0, so its value goes as null and its slot matches the unused ones.
        // The converter runs only for a non-null type.
        int typeId = type != null ? __ID_type : 0;
        String shortDescription = entity.getShortDescription();
        int shortDescriptionId = shortDescription != null ? __ID_shortDescription : 0;
        String fullDescription = entity.getFullDescription();
        // price is an int, so it is always sent with __ID_price in the first long slot, even when
        // it is 0. The three strings fill three of the four string pairs.
        int fullDescriptionId = fullDescription != null ? __ID_fullDescription : 0;
        // Single put with flag 3: starts and completes in one call
        long id = collect313311(cursor, entity.getId(), 3,
            typeId, typeId != 0 ? typeConverter.convertToDatabaseValue(type) : null,
            shortDescriptionId, shortDescription,
            fullDescriptionId, fullDescription,
            0, null,
            __ID_price, entity.getPrice(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0
        );
        // The id returned by the one call is copied back onto the caller's object.
        entity.setId(id);
        return id;
    }

    /**
     * Each cursor has its own converter; it turns the enum into the String that
     * PriceBreakdownItem_.type declares as stored.
     */
    private final PriceBreakdownItem.PriceBreakdownItemTypeConverter typeConverter = new PriceBreakdownItem.PriceBreakdownItemTypeConverter();

    /**
     * PriceBreakdownItem_.__INSTANCE supplies the entity layout to the base class, and cursor is
     * the native handle.
     */
    public PriceBreakdownItemCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PriceBreakdownItem_.__INSTANCE, boxStore);
    }

    /**
     * Exposed as PriceBreakdownItem_.__CURSOR_FACTORY and builds a new cursor on each call.
     */
    static final class Factory implements CursorFactory {
        @Override
        public Cursor<PriceBreakdownItem> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PriceBreakdownItemCursor(tx, cursor, boxStore);
        }
    }

}
