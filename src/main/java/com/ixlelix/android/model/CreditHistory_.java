/*
 * Describes the CreditHistory entity to ObjectBox. It gives the entity's names and numeric id, one
 * Property per stored field, and the cursor factory and id getter the store uses to build cursors
 * and read ids. Queries refer to these Property constants, and the matching cursor reads their ids
 * when it writes rows. Every Property is built against the shared __INSTANCE, so the order in
 * which the static fields are declared matters.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CreditHistory".
 */
public final class CreditHistory_ implements EntityInfo {

    public static final String __DB_NAME = "CreditHistory";

    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "CreditHistory";

    public static final Class<CreditHistory> __ENTITY_CLASS = CreditHistory.class;

    public static final CursorFactory __CURSOR_FACTORY = new CreditHistoryCursor.Factory();

    static final CreditHistoryIdGetter __ID_GETTER = new CreditHistoryIdGetter();

    /**
     * Declared before every Property field because each Property constructor receives it. Static
     * initializers run top to bottom, so moving this line below them would hand them null.
     */
    public final static CreditHistory_ __INSTANCE = new CreditHistory_();

    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true,
        "id");

    public final static Property orderId = new Property(__INSTANCE, 1, 2, String.class, "orderId");

    public final static Property created = new Property(__INSTANCE, 2, 3, Date.class, "created");

    /**
     * The first number is the Property's position in __ALL_PROPERTIES and the second is its stored
     * property id, and the two need not match. Here ordinal 3 maps to id 9, and no field in this
     * class uses id 4.
     */
    public final static Property priceInCents = new Property(__INSTANCE, 3, 9, int.class, "priceInCents");

    /**
     * Stored as a String column and turned to and from CurrencyType through CurrencyTypeConverter.
     * historyType below pairs the same way with its nested converter and enum.
     */
    public final static Property currencyType = new Property(__INSTANCE, 4, 5, String.class, "currencyType", false, "currencyType", CurrencyTypeConverter.class, CurrencyType.class);

    public final static Property currencySymbol = new Property(__INSTANCE, 5, 6, String.class, "currencySymbol");

    public final static Property historyType = new Property(__INSTANCE, 6, 7, String.class, "historyType", false, "historyType", CreditHistory.HistoryTypeConverter.class, CreditHistory.HistoryType.class);

    public final static Property reference = new Property(__INSTANCE, 7, 8, String.class, "reference");

    /**
     * Each entry sits at the index given by its Property's ordinal argument, from 0 for id to 7
     * for reference.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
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
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CreditHistory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The untyped overload casts to CreditHistory, so any other object throws ClassCastException.
     * The typed overload returns the entity's own id.
     */
    static final class CreditHistoryIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((CreditHistory) object);
        }

        public long getId(CreditHistory object) {
            return object.getId();
        }
    }

}
