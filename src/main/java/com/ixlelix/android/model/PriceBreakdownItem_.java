/*
 * Describes PriceBreakdownItem to ObjectBox: entity id 7 and names, five properties, the converter
 * that stores the enum type as a String, the cursor factory and the id getter.
 * PriceBreakdownItemCursor takes __ID_price, the other property ids and __ID_GETTER from here.
 * Query code can use the public Property fields.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "PriceBreakdownItem". Can be used for QueryBuilder and for referencing DB names.
 */
public final class PriceBreakdownItem_ implements EntityInfo {
    public static final String __DB_NAME = "PriceBreakdownItem";

    /**
     * getEntityId returns the literal 7, so keep both in step.
     */
    public static final int __ENTITY_ID = 7;

    public static final String __ENTITY_NAME = "PriceBreakdownItem";

    public static final Class<PriceBreakdownItem> __ENTITY_CLASS = PriceBreakdownItem.class;

    public static final CursorFactory __CURSOR_FACTORY = new PriceBreakdownItemCursor.Factory();

    static final PriceBreakdownItemIdGetter __ID_GETTER = new PriceBreakdownItemIdGetter();

    /**
     * Must precede the Property fields, because static initializers run in textual order and a
     * later declaration would hand them null.
     */
    public static final PriceBreakdownItem_ __INSTANCE = new PriceBreakdownItem_();

    /**
     * Ordinal 0, property id 1, and true marks the id property. Later properties follow ordinal n
     * with id n+1.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The int price with property id 2 is the __ID_price that the cursor always sends.
     */
    public static final Property price = new Property(__INSTANCE, 1, 2, int.class, "price");

    /**
     * A String column with property id 3. The converter class and enum class map
     * PriceBreakdownItemType to it, so the cursor converts before writing.
     */
    public static final Property type = new Property(__INSTANCE, 2, 3, String.class, "type", false, "type", PriceBreakdownItem.PriceBreakdownItemTypeConverter.class, PriceBreakdownItem.PriceBreakdownItemType.class);

    public static final Property shortDescription = new Property(__INSTANCE, 3, 4, String.class, "shortDescription");

    public static final Property fullDescription = new Property(__INSTANCE, 4, 5, String.class, "fullDescription");

    /**
     * Ordinal order 0 to 4. getAllProperties returns this same array.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            price,
            type,
            shortDescription,
            fullDescription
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
        return 7;
    }

    @Override
    public String getEntityName() {
        return "PriceBreakdownItem";
    }

    @Override
    public String getDbName() {
        return "PriceBreakdownItem";
    }

    @Override
    public Class<PriceBreakdownItem> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * The Object overload casts, so any non-PriceBreakdownItem argument throws ClassCastException.
     * The cursor uses the typed overload.
     */
    static final class PriceBreakdownItemIdGetter implements IdGetter {
        @Override
        public long getId(Object entity) {
            return getId((PriceBreakdownItem) entity);
        }

        public long getId(PriceBreakdownItem entity) {
            return entity.getId();
        }
    }

}
