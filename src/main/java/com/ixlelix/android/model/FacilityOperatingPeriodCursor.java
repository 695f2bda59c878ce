/*
 * Stores FacilityOperatingPeriod objects through the ObjectBox cursor handle it wraps. put reads
 * each nullable field and pairs it with its property id from FacilityOperatingPeriod_, or with 0
 * when the field is null. It turns the enum type into a String through typeConverter and sends
 * everything in two chained collect calls. The id from the second call is written back onto the
 * entity. Factory lets the store build one cursor per transaction and handle.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor for entity: {@link FacilityOperatingPeriod}
 */
public final class FacilityOperatingPeriodCursor extends Cursor<FacilityOperatingPeriod> {

    /**
     * Same getter instance as FacilityOperatingPeriod_.__ID_GETTER, so getId and the metadata read
     * the id the same way.
     */
    private static final FacilityOperatingPeriod_.FacilityOperatingPeriodIdGetter ID_GETTER = FacilityOperatingPeriod_.__ID_GETTER;

    // Entity property IDs for put
    private static final int __ID_type = FacilityOperatingPeriod_.type.id;
    private static final int __ID_firstDay = FacilityOperatingPeriod_.firstDay.id;
    private static final int __ID_lastDay = FacilityOperatingPeriod_.lastDay.id;
    private static final int __ID_startTime = FacilityOperatingPeriod_.startTime.id;
    private static final int __ID_endTime = FacilityOperatingPeriod_.endTime.id;

    @Override
    public long getId(FacilityOperatingPeriod entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(FacilityOperatingPeriod entity) {
        FacilityOperatingPeriod.FacilityOperatingPeriodType type = entity.getType();
        // A null field gets id 0, the same id the unused slots of the second call carry, and its
        // value is null. For example, a null type gives typeId 0, so the converter is not called.
        int typeId = type != null ? __ID_type : 0;
        String firstDay = entity.getFirstDay();
        int firstDayId = firstDay != null ? __ID_firstDay : 0;
        String lastDay = entity.getLastDay();
        int lastDayId = lastDay != null ? __ID_lastDay : 0;
        String startTime = entity.getStartTime();
        int startTimeId = startTime != null ? __ID_startTime : 0;
        // Flag 1 starts a multi-part put, flag 2 completes it and yields the id
        collect400000(cursor, 0L, 1,
            typeId, typeId != 0 ? typeConverter.convertToDatabaseValue(type) : null,
            firstDayId, firstDay,
            lastDayId, lastDay,
            startTimeId, startTime);
        // The first call's four id/value pairs are all taken, so endTime goes in the second call's
        // first string pair.
        String endTime = entity.getEndTime();
        int endTimeId = endTime != null ? __ID_endTime : 0;
        // Only this call passes entity.getId(), where the first passed 0L, and only this call's
        // return value is kept. The zero pairs after endTime fill the unused string, long, int,
        // float and double slots.
        long id = collect313311(cursor, entity.getId(), 2,
            endTimeId, endTime,
            0, null,
            0, null,
            0, null,
            0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0
        );
        // The caller's object then holds the id the store returned.
        entity.setId(id);
        return id;
    }

    /**
     * Each cursor has its own converter. It maps the enum to the String that
     * FacilityOperatingPeriod_.type declares as the stored type.
     */
    private final FacilityOperatingPeriod.FacilityOperatingPeriodTypeConverter typeConverter = new FacilityOperatingPeriod.FacilityOperatingPeriodTypeConverter();

    /**
     * cursor is the native handle from the store; FacilityOperatingPeriod_.__INSTANCE gives the
     * base class this entity's layout.
     */
    public FacilityOperatingPeriodCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FacilityOperatingPeriod_.__INSTANCE, boxStore);
    }

    /**
     * Exposed as FacilityOperatingPeriod_.__CURSOR_FACTORY and builds a fresh cursor for each
     * call.
     */
    static final class Factory implements CursorFactory {
        @Override
        public Cursor<FacilityOperatingPeriod> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FacilityOperatingPeriodCursor(tx, cursor, boxStore);
        }
    }

}
