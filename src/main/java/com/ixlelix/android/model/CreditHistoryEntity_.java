package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CreditHistoryEntity".
 */
public final class CreditHistoryEntity_ implements EntityInfo {

    /**
     * Describes the stored layout of CreditHistoryEntity.
     */
    public static final String __DB_NAME = "CreditHistoryEntity";

    /**
     * Must equal the value returned by getEntityId().
     */
    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "CreditHistoryEntity";

    public final static Class<CreditHistoryEntity> __ENTITY_CLASS = CreditHistoryEntity.class;

    public final static CursorFactory __CURSOR_FACTORY = new CreditHistoryEntityCursor.Factory();

    final static CreditHistoryEntityIdGetter __ID_GETTER = new CreditHistoryEntityIdGetter();

    public final static CreditHistoryEntity_ __INSTANCE = new CreditHistoryEntity_();

    // Leave initializers in the proper order
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property orderId = new Property(__INSTANCE, 1, 2, String.class, "orderId");
    public static final Property created = new Property(__INSTANCE, 2, 3, Date.class, "created");
    /**
     * Index 3 but stored id 9: the index follows __ALL_PROPERTIES order while the stored id stays
     * fixed, so neither may be renumbered to match the other.
     */
    public static final Property priceInCents = new Property(__INSTANCE, 3, 9, int.class, "priceInCents");
    /**
     * currencyType and historyType are stored as Strings through their converters; the cursor
     * applies the same converters on put.
     */
    public static final Property currencyType = new Property(__INSTANCE, 4, 5, String.class, "currencyType", false, "currencyType", CurrencyTypeConverter.class, CurrencyType.class);
    public static final Property currencySymbol = new Property(__INSTANCE, 5, 6, String.class, "currencySymbol");
    public static final Property historyType = new Property(__INSTANCE, 6, 7, String.class, "historyType", false, "historyType", CreditHistoryEntity.HistoryTypeConverter.class, CreditHistoryEntity.HistoryType.class);
    public static final Property reference = new Property(__INSTANCE, 7, 8, String.class, "reference");
    /**
     * Order must match each Property's index argument, so priceInCents stays fourth despite its
     * stored id of 9.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            orderId,
            created,
            priceInCents,
            currencyType,
            currencySymbol,
            historyType,
            reference
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() { return "CreditHistoryEntity"; }

    @Override
    public Class<CreditHistoryEntity> getEntityClass() { return CreditHistoryEntity.class; }

    @Override
    public String getDbName() { return "CreditHistoryEntity"; }

    @Override
    public Property[] getAllProperties() { return __ALL_PROPERTIES; }

    public Property getIdProperty() { return __ID_PROPERTY; }

    @Override
    public IdGetter getIdGetter() { return __ID_GETTER; }

    @Override
    public CursorFactory getCursorFactory() { return __CURSOR_FACTORY; }

    @Override
    public int getEntityId() { return 17; }

    /**
     * Typed id access for the cursor; the Object overload casts and throws on another type.
     */
    static final class CreditHistoryEntityIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((CreditHistoryEntity) object);
        }

        public long getId(CreditHistoryEntity object) {
            return object.getId();
        }
    }
}
