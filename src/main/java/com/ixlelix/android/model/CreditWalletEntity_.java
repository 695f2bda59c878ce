/*
 * Declares the stored shape of CreditWalletEntity for ObjectBox: an id, an integer amount, two
 * strings, and a currency type kept as a string by CurrencyTypeConverter. The store reaches this
 * class through __INSTANCE and its overrides. It gets ids through the nested getter and cursors
 * through CreditWalletEntityCursor.Factory, and the cursor reads its property ids from the static
 * fields here.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CreditWalletEntity".
 */
public final class CreditWalletEntity_ implements EntityInfo {

    public static final String __DB_NAME = "CreditWalletEntity";

    /**
     * Repeated as a literal in getEntityId, so keep both equal.
     */
    public static final int __ENTITY_ID = 3;

    public static final String __ENTITY_NAME = "CreditWalletEntity";

    public final static Class<CreditWalletEntity> __ENTITY_CLASS = CreditWalletEntity.class;

    public final static CursorFactory __CURSOR_FACTORY = new CreditWalletEntityCursor.Factory();

    final static CreditWalletEntityIdGetter __ID_GETTER = new CreditWalletEntityIdGetter();

    /**
     * Declared before the properties that take it as their first argument, so they never see null.
     */
    public final static CreditWalletEntity_ __INSTANCE = new CreditWalletEntity_();

    // Leave initializers in the proper order
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property amount = new Property(__INSTANCE, 1, 2, int.class, "amount");
    public static final Property displayAmount = new Property(__INSTANCE, 2, 3, String.class, "displayAmount");
    public static final Property currencySymbol = new Property(__INSTANCE, 3, 4, String.class, "currencySymbol");
    /**
     * Unlike the raw Property fields above, this one carries the entity type parameter, which only
     * affects compile-time checks.
     */
    public static final Property<CreditWalletEntity> currencyType = new Property<>(__INSTANCE, 4, 5, String.class, "currencyType", false, "currencyType", CurrencyTypeConverter.class, CurrencyType.class);

    /**
     * Holds every property in ordinal order, 0 to 4.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            amount,
            displayAmount,
            currencySymbol,
            currencyType
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() { return "CreditWalletEntity"; }

    @Override
    public Class<CreditWalletEntity> getEntityClass() { return CreditWalletEntity.class; }

    @Override
    public String getDbName() { return "CreditWalletEntity"; }

    @Override
    public Property[] getAllProperties() { return __ALL_PROPERTIES; }

    public Property getIdProperty() { return __ID_PROPERTY; }

    @Override
    public IdGetter getIdGetter() { return __ID_GETTER; }

    @Override
    public CursorFactory getCursorFactory() { return __CURSOR_FACTORY; }

    @Override
    public int getEntityId() { return 3; }

    /**
     * The Object overload casts, so handing it another type throws ClassCastException.
     */
    static final class CreditWalletEntityIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((CreditWalletEntity) object);
        }

        public long getId(CreditWalletEntity object) {
            return object.getId();
        }
    }
}
