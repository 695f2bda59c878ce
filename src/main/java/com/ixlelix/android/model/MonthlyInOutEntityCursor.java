/*
 * Writes MonthlyInOutEntity objects into an ObjectBox store through the native cursor handle.
 * Factory builds this cursor for each transaction the store opens on the entity. Property ids and
 * entity metadata come from MonthlyInOutEntity_. put packs every field into one native collect
 * call, then writes the returned id back onto the entity.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class MonthlyInOutEntityCursor extends Cursor<MonthlyInOutEntity> {
    private static final MonthlyInOutEntity_.MonthlyInOutEntityIdGetter ID_GETTER = MonthlyInOutEntity_.__ID_GETTER;
    /**
     * These are property ids, not ordinals: they are the numbers the native side keys each value
     * by, for example 7 for inOutAllowed and 3 for inOutFee.
     */
    private static final int __ID_inOutAllowed = MonthlyInOutEntity_.inOutAllowed.id;
    private static final int __ID_inOutFee = MonthlyInOutEntity_.inOutFee.id;
    private static final int __ID_inOutLimit = MonthlyInOutEntity_.inOutLimit.id;
    private static final int __ID_inOutLimitType = MonthlyInOutEntity_.inOutLimitType.id;
    /**
     * Each cursor has its own converter, which turns the InOutAllowed value into the String
     * written in a string slot.
     */
    private final MonthlyInOutEntity.InOutAllowedConverter inOutAllowedConverter = new MonthlyInOutEntity.InOutAllowedConverter();

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<MonthlyInOutEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MonthlyInOutEntityCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long getId(MonthlyInOutEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(MonthlyInOutEntity entity) {
        MonthlyInOutEntity.InOutAllowed inOutAllowed = entity.getInOutAllowed();
        int inOutAllowedId = inOutAllowed != null ? __ID_inOutAllowed : 0;
        String inOutLimitType = entity.getInOutLimitType();
        // A null InOutAllowed never reaches the converter: when its id is 0, the value argument
        // passed in its place is null as well.
        int inOutLimitTypeId = inOutLimitType != null ? __ID_inOutLimitType : 0;
        // A property id of 0 tells the native side to skip that slot
        long id = collect313311(cursor, entity.getId(), 3, inOutAllowedId,
                inOutAllowedId != 0 ? inOutAllowedConverter.convertToDatabaseValue(inOutAllowed) : null,
                inOutLimitTypeId, inOutLimitType, 0, null, 0, null, __ID_inOutFee, entity.getInOutFee(),
                __ID_inOutLimit, entity.getInOutLimit(), 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Flag 3 makes this a single complete put, and the int fee and limit travel in long slots
        // under ids 3 and 5. Storing the returned id on the entity makes a later put of the same
        // object update its row instead of adding one.
        entity.setId(id);
        return id;
    }

    public MonthlyInOutEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MonthlyInOutEntity_.__INSTANCE, boxStore);
    }
}
