/*
 * Writes PriceBreakdownItemEntity objects into an ObjectBox store, with one complete native call
 * per put. A converter owned by the cursor turns the enum type into a String. Together with
 * shortDescription and fullDescription it fills all three string slots, while the int price goes
 * in a long slot. Factory creates the cursor for each transaction, and put writes the returned id
 * back onto the entity.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class PriceBreakdownItemEntityCursor extends Cursor<PriceBreakdownItemEntity> {
    private static final PriceBreakdownItemEntity_.PriceBreakdownItemEntityIdGetter ID_GETTER = PriceBreakdownItemEntity_.__ID_GETTER;
    private static final int __ID_fullDescription = PriceBreakdownItemEntity_.fullDescription.id;
    private static final int __ID_price = PriceBreakdownItemEntity_.price.id;
    private static final int __ID_shortDescription = PriceBreakdownItemEntity_.shortDescription.id;
    private static final int __ID_type = PriceBreakdownItemEntity_.type.id;
    /**
     * Called only for a non-null type, because put passes null when the type's property id is 0.
     */
    private final PriceBreakdownItemEntity.PriceBreakdownItemTypeConverter typeConverter = new PriceBreakdownItemEntity.PriceBreakdownItemTypeConverter();

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<PriceBreakdownItemEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PriceBreakdownItemEntityCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long getId(PriceBreakdownItemEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(PriceBreakdownItemEntity entity) {
        PriceBreakdownItemEntity.PriceBreakdownItemType type = entity.getType();
        int typeId = type != null ? __ID_type : 0;
        String shortDescription = entity.getShortDescription();
        int shortDescriptionId = shortDescription != null ? __ID_shortDescription : 0;
        String fullDescription = entity.getFullDescription();
        // Each description left null gets id 0, so its slot carries nothing.
        int fullDescriptionId = fullDescription != null ? __ID_fullDescription : 0;
        // Flag 3 marks a single complete put. price is written under property id 2 in the first
        // long slot, and the unused slots all carry id 0.
        long id = collect313311(cursor, entity.getId(), 3, typeId,
                typeId != 0 ? typeConverter.convertToDatabaseValue(type) : null, shortDescriptionId, shortDescription,
                fullDescriptionId, fullDescription, 0, null, __ID_price, entity.getPrice(), 0, 0L, 0, 0L, 0, 0, 0, 0,
                0, 0, 0, 0.0F, 0, 0.0);
        // Setting the id lets a later put of the same object replace its stored row.
        entity.setId(id);
        return id;
    }

    public PriceBreakdownItemEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PriceBreakdownItemEntity_.__INSTANCE, boxStore);
    }
}
