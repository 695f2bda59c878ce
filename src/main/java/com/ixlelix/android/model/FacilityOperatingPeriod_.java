/*
 * Describes FacilityOperatingPeriod to ObjectBox: its entity id and names, six properties with
 * ordinals and ids, the enum converter on type, the cursor factory and the id getter.
 * FacilityOperatingPeriodCursor reads its property ids and id getter from these statics. Query
 * code can use the public Property fields, and Facility_ points its operatingPeriods relation at
 * __INSTANCE.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "FacilityOperatingPeriod". Can be used for QueryBuilder and for referencing DB names.
 */
public final class FacilityOperatingPeriod_ implements EntityInfo {
    public static final String __DB_NAME = "FacilityOperatingPeriod";

    /**
     * getEntityId returns the literal 6 rather than this constant, so the two must be changed
     * together.
     */
    public static final int __ENTITY_ID = 6;

    public static final String __ENTITY_NAME = "FacilityOperatingPeriod";

    public static final Class<FacilityOperatingPeriod> __ENTITY_CLASS = FacilityOperatingPeriod.class;

    public static final CursorFactory __CURSOR_FACTORY = new FacilityOperatingPeriodCursor.Factory();

    static final FacilityOperatingPeriodIdGetter __ID_GETTER = new FacilityOperatingPeriodIdGetter();

    /**
     * Must stay above the Property fields. Static initializers run top to bottom, so declaring it
     * below them would pass null as their owner.
     */
    public static final FacilityOperatingPeriod_ __INSTANCE = new FacilityOperatingPeriod_();

    /**
     * The arguments are owner, ordinal 0, property id 1, Java type and name. true marks the id
     * property, and the last argument is its database name. Each later property uses ordinal n and
     * id n+1.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Stored as a String. The converter class and enum class tell ObjectBox how to map
     * FacilityOperatingPeriodType to and from it, and property id 2 is what the cursor sends as
     * __ID_type.
     */
    public static final Property type = new Property(__INSTANCE, 1, 2, String.class, "type", false, "type", FacilityOperatingPeriod.FacilityOperatingPeriodTypeConverter.class, FacilityOperatingPeriod.FacilityOperatingPeriodType.class);

    public static final Property firstDay = new Property(__INSTANCE, 2, 3, String.class, "firstDay");

    public static final Property lastDay = new Property(__INSTANCE, 3, 4, String.class, "lastDay");

    public static final Property startTime = new Property(__INSTANCE, 4, 5, String.class, "startTime");

    public static final Property endTime = new Property(__INSTANCE, 5, 6, String.class, "endTime");

    /**
     * Kept in ordinal order, 0 to 5. getAllProperties hands out this same array, not a copy.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            firstDay,
            lastDay,
            startTime,
            endTime
    };

    public static final Property __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        // Duplicates __ENTITY_ID as a literal.
        return 6;
    }

    @Override
    public String getEntityName() {
        return "FacilityOperatingPeriod";
    }

    @Override
    public String getDbName() {
        return "FacilityOperatingPeriod";
    }

    @Override
    public Class<FacilityOperatingPeriod> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * The interface overload casts, so passing any other type throws ClassCastException. The
     * cursor calls the typed overload directly and skips the cast.
     */
    static final class FacilityOperatingPeriodIdGetter implements IdGetter {
        @Override
        public long getId(Object entity) {
            return getId((FacilityOperatingPeriod) entity);
        }

        public long getId(FacilityOperatingPeriod entity) {
            return entity.getId();
        }
    }

}
