/*
 * Describes MonthlyInOutEntity to ObjectBox: its stored name, entity id 20, a Property for each
 * field, how to read an object's id and which factory builds its cursor. Field initializers run
 * top to bottom, so __INSTANCE exists before the Property objects that refer to it. The static
 * block runs after them and gathers those objects into __ALL_PROPERTIES. MonthlyInOutEntityCursor
 * reads the property ids from these fields, and the getters return the same shared objects.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MonthlyInOutEntity_ implements EntityInfo {
    public static final Property[] __ALL_PROPERTIES;
    public static final CursorFactory __CURSOR_FACTORY = new MonthlyInOutEntityCursor.Factory();
    public static final String __DB_NAME = "MonthlyInOutEntity";
    /**
     * Must match the literal returned by getEntityId.
     */
    public static final int __ENTITY_ID = 20;
    static final MonthlyInOutEntityIdGetter __ID_GETTER = new MonthlyInOutEntityIdGetter();
    public static final Property __ID_PROPERTY;
    public static final String __ENTITY_NAME = "MonthlyInOutEntity";
    public static final Class<MonthlyInOutEntity> __ENTITY_CLASS = MonthlyInOutEntity.class;
    public static final MonthlyInOutEntity_ __INSTANCE = new MonthlyInOutEntity_();
    /**
     * The second argument is the ordinal, meaning the position in __ALL_PROPERTIES, and the third
     * is the property id used when writing. true marks this as the id property.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    /**
     * Stored as a String. The converter and enum classes let reads and queries map between
     * InOutAllowed and its stored text.
     */
    public static final Property inOutAllowed = new Property(__INSTANCE, 1, 7, String.class, "inOutAllowed", false, "inOutAllowed", MonthlyInOutEntity.InOutAllowedConverter.class, MonthlyInOutEntity.InOutAllowed.class);
    public static final Property inOutLimit = new Property(__INSTANCE, 4, 5, Integer.TYPE, "inOutLimit");
    public static final Property inOutLimitType = new Property(__INSTANCE, 3, 4, String.class, "inOutLimitType");
    public static final Property inOutFee = new Property(__INSTANCE, 2, 3, Integer.TYPE, "inOutFee");

    static final class MonthlyInOutEntityIdGetter implements IdGetter {
        MonthlyInOutEntityIdGetter() {
        }

        @Override
        public long getId(Object object) {
            // An argument that is not a MonthlyInOutEntity fails here with ClassCastException, and
            // null fails with NullPointerException in the next method.
            return getId((MonthlyInOutEntity) object);
        }

        public long getId(MonthlyInOutEntity object) {
            return object.getId();
        }
    }

    static {
        // Each Property sits at the index given by its ordinal (0 to 4), not by its property id,
        // so the ids in order are 1, 7, 3, 4, 5.
        Property[] allProperties = new Property[]{id, inOutAllowed, inOutFee, inOutLimitType, inOutLimit};
        __ALL_PROPERTIES = allProperties;
        __ID_PROPERTY = id;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MonthlyInOutEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 20;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
}
