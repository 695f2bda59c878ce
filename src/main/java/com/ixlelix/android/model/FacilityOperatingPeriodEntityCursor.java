/*
 * Writes a FacilityOperatingPeriodEntity in two chained collect calls, converting its type to a
 * database value through the entity's converter along the way. The first call carries flag 1, the
 * type and three strings. The second call carries endTime, the id and flag 2, which writes the
 * record and returns its id.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link FacilityOperatingPeriodEntity}.
 */
public final class FacilityOperatingPeriodEntityCursor extends Cursor<FacilityOperatingPeriodEntity> {
    private static final int __ID_type = FacilityOperatingPeriodEntity_.type.id;
    private static final int __ID_firstDay = FacilityOperatingPeriodEntity_.firstDay.id;
    private static final int __ID_lastDay = FacilityOperatingPeriodEntity_.lastDay.id;
    private static final int __ID_startTime = FacilityOperatingPeriodEntity_.startTime.id;
    private static final int __ID_endTime = FacilityOperatingPeriodEntity_.endTime.id;

    private static final FacilityOperatingPeriodEntity_.FacilityOperatingPeriodEntityIdGetter ID_GETTER = FacilityOperatingPeriodEntity_.__ID_GETTER;

    @Override
    public long getId(FacilityOperatingPeriodEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * There is one converter per cursor, reused across every put made through it.
     */
    private final FacilityOperatingPeriodEntity.FacilityOperatingPeriodTypeConverter typeConverter = new FacilityOperatingPeriodEntity.FacilityOperatingPeriodTypeConverter();

    @Override
    public long put(FacilityOperatingPeriodEntity entity) {
        FacilityOperatingPeriodEntity.FacilityOperatingPeriodType type = entity.getType();
        int __id1 = type != null ? __ID_type : 0;
        String firstDay = entity.getFirstDay();
        int __id4 = firstDay != null ? __ID_firstDay : 0;
        String lastDay = entity.getLastDay();
        int __id5 = lastDay != null ? __ID_lastDay : 0;
        String startTime = entity.getStartTime();
        int __id6 = startTime != null ? __ID_startTime : 0;

        // The converter runs only when the type is non-null, since __id1 is 0 exactly when type is
        // null. A null type leaves the field out of the record.
        collect400000(cursor, 0, 1, __id1, __id1 != 0 ? typeConverter.convertToDatabaseValue(type) : null,
                __id4, firstDay, __id5, lastDay, __id6, startTime);

        // The first call's four string slots are already full, so endTime goes into the second
        // call.
        String endTime = entity.getEndTime();
        int __id7 = endTime != null ? __ID_endTime : 0;

        // The remaining value travels with the entity id and flag 2. An id of 0 gets a new one
        // from the store, and the final id is returned.
        long id = collect313311(cursor, entity.getId(), 2, __id7, endTime, 0, null, 0, null, 0, null, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Kept on the entity so that later puts update this record.
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<FacilityOperatingPeriodEntity> {
        @Override
        public Cursor<FacilityOperatingPeriodEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new FacilityOperatingPeriodEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public FacilityOperatingPeriodEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, FacilityOperatingPeriodEntity_.__INSTANCE, boxStoreForEntities);
    }
}
