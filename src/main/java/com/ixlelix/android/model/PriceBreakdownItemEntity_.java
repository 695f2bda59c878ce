/*
 * Describes PriceBreakdownItemEntity to ObjectBox, entity id 7, with properties id, price, type,
 * shortDescription and fullDescription. __INSTANCE is built before the Property objects that refer
 * to it. The static block runs after all field initializers, lists those objects by ordinal and
 * marks id as the id property. PriceBreakdownItemEntityCursor reads the property ids from these
 * fields, and the EntityInfo methods return the same shared objects.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PriceBreakdownItemEntity_ implements EntityInfo {
    public static final Property[] __ALL_PROPERTIES;
    public static final CursorFactory __CURSOR_FACTORY = new PriceBreakdownItemEntityCursor.Factory();
    public static final String __DB_NAME = "PriceBreakdownItemEntity";
    /**
     * Must stay equal to the literal 7 in getEntityId.
     */
    public static final int __ENTITY_ID = 7;
    static final PriceBreakdownItemEntityIdGetter __ID_GETTER = new PriceBreakdownItemEntityIdGetter();
    public static final Property __ID_PROPERTY;
    public static final String __ENTITY_NAME = "PriceBreakdownItemEntity";
    public static final Class<PriceBreakdownItemEntity> __ENTITY_CLASS = PriceBreakdownItemEntity.class;
    public static final PriceBreakdownItemEntity_ __INSTANCE = new PriceBreakdownItemEntity_();
    public static final Property fullDescription = new Property(__INSTANCE, 4, 5, String.class, "fullDescription");
    public static final Property id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    /**
     * Ordinal 1 and property id 2; the cursor writes price under 2.
     */
    public static final Property price = new Property(__INSTANCE, 1, 2, Integer.TYPE, "price");
    public static final Property shortDescription = new Property(__INSTANCE, 3, 4, String.class, "shortDescription");
    /**
     * Declared as String because the stored value is the converter's text for a
     * PriceBreakdownItemType, the enum class passed last.
     */
    public static final Property type = new Property(__INSTANCE, 2, 3, String.class, "type", false, "type", PriceBreakdownItemEntity.PriceBreakdownItemTypeConverter.class, PriceBreakdownItemEntity.PriceBreakdownItemType.class);

    static final class PriceBreakdownItemEntityIdGetter implements IdGetter {
        PriceBreakdownItemEntityIdGetter() {
        }

        @Override
        public long getId(Object object) {
            // Throws ClassCastException for any argument that is not a PriceBreakdownItemEntity.
            return getId((PriceBreakdownItemEntity) object);
        }

        public long getId(PriceBreakdownItemEntity object) {
            return object.getId();
        }
    }

    static {
        // Ordered by ordinal 0 to 4. Here each property id is its ordinal plus one, for example
        // type at index 2 has id 3.
        Property[] allProperties = new Property[]{id, price, type, shortDescription, fullDescription};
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
    public Class<PriceBreakdownItemEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 7;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
}
