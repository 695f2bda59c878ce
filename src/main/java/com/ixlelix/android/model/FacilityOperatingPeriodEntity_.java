/*
 * Describes FacilityOperatingPeriodEntity to ObjectBox: its names, its entity id, its six
 * properties, the id reader and the FacilityOperatingPeriodEntityCursor factory. Its one non-plain
 * property, type, is stored as a String but exposed as FacilityOperatingPeriodType through a named
 * converter class. This matches the conversion the cursor performs when writing.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "FacilityOperatingPeriodEntity".
 */
public final class FacilityOperatingPeriodEntity_ implements EntityInfo<FacilityOperatingPeriodEntity> {

    /**
     * The same name is repeated as literals in getEntityName and getDbName, and both must change
     * together with these constants.
     */
    public static final String __DB_NAME = "FacilityOperatingPeriodEntity";
    public static final int __ENTITY_ID = 6;
    public static final String __ENTITY_NAME = "FacilityOperatingPeriodEntity";

    // Leave initializers at the top
    public static final Class<FacilityOperatingPeriodEntity> __ENTITY_CLASS = FacilityOperatingPeriodEntity.class;
    public static final CursorFactory<FacilityOperatingPeriodEntity> __CURSOR_FACTORY = new FacilityOperatingPeriodEntityCursor.Factory();
    static final FacilityOperatingPeriodEntityIdGetter __ID_GETTER = new FacilityOperatingPeriodEntityIdGetter();
    /**
     * Must stay above the Property fields, because static fields initialize in source order and
     * each Property is handed this instance.
     */
    public static final FacilityOperatingPeriodEntity_ __INSTANCE = new FacilityOperatingPeriodEntity_();

    public static final Property<FacilityOperatingPeriodEntity> id = new Property<>(__INSTANCE, 0, 1, long.class,
            "id", true, "id");
    /**
     * The extra arguments mark this as not the id, give its stored name, and name the converter
     * class and the Java type it converts to and from the stored String.
     */
    public static final Property<FacilityOperatingPeriodEntity> type =
            new Property<>(__INSTANCE, 1, 2, String.class, "type", false, "type",
                    FacilityOperatingPeriodEntity.FacilityOperatingPeriodTypeConverter.class,
                    FacilityOperatingPeriodEntity.FacilityOperatingPeriodType.class);
    /**
     * The remaining properties follow the pattern of ordinal n with property id n plus one, so
     * firstDay is ordinal 2 and id 3.
     */
    public static final Property<FacilityOperatingPeriodEntity> firstDay = new Property<>(__INSTANCE, 2, 3, String.class,
            "firstDay");
    public static final Property<FacilityOperatingPeriodEntity> lastDay = new Property<>(__INSTANCE, 3, 4, String.class,
            "lastDay");
    public static final Property<FacilityOperatingPeriodEntity> startTime = new Property<>(__INSTANCE, 4, 5, String.class,
            "startTime");
    public static final Property<FacilityOperatingPeriodEntity> endTime = new Property<>(__INSTANCE, 5, 6, String.class,
            "endTime");

    /**
     * The order follows the ordinals, 0 to 5.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            type,
            firstDay,
            lastDay,
            startTime,
            endTime
    };

    public static final Property<FacilityOperatingPeriodEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "FacilityOperatingPeriodEntity";
    }

    @Override
    public int getEntityId() {
        // Must stay equal to __ENTITY_ID.
        return 6;
    }

    @Override
    public Class<FacilityOperatingPeriodEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "FacilityOperatingPeriodEntity";
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<FacilityOperatingPeriodEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FacilityOperatingPeriodEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FacilityOperatingPeriodEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class FacilityOperatingPeriodEntityIdGetter implements IdGetter<FacilityOperatingPeriodEntity> {
        @Override
        public long getId(FacilityOperatingPeriodEntity object) {
            // Reads the entity's own id, where 0 means the entity has not yet been stored.
            return object.getId();
        }
    }

}
