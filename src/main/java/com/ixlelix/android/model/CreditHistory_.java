package com.ixlelix.android.model;

import io.objectbox.d_2;
import io.objectbox.h_2;

import java.util.Date;

import lc.b_2;
import lc.c_2;

/**
 * Properties for entity "CreditHistory".
 */
public final class CreditHistory_ implements d_2 {

    public static final String __DB_NAME = "CreditHistory";

    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "CreditHistory";

    public static final Class<CreditHistory> __ENTITY_CLASS = CreditHistory.class;

    public static final b_2 __CURSOR_FACTORY = new CreditHistoryCursor.Factory();

    static final CreditHistoryIdGetter __ID_GETTER = new CreditHistoryIdGetter();

    public final static CreditHistory_ __INSTANCE = new CreditHistory_();

    public final static h_2 id = new h_2(__INSTANCE, 0, 1, long.class, "id", true,
        "id");

    public final static h_2 orderId = new h_2(__INSTANCE, 1, 2, String.class, "orderId");

    public final static h_2 created = new h_2(__INSTANCE, 2, 3, Date.class, "created");

    public final static h_2 priceInCents = new h_2(__INSTANCE, 3, 9, int.class, "priceInCents");

    public final static h_2 currencyType = new h_2(__INSTANCE, 4, 5, String.class, "currencyType", false, "currencyType", CurrencyTypeConverter.class, CurrencyType.class);

    public final static h_2 currencySymbol = new h_2(__INSTANCE, 5, 6, String.class, "currencySymbol");

    public final static h_2 historyType = new h_2(__INSTANCE, 6, 7, String.class, "historyType", false, "historyType", CreditHistory.HistoryTypeConverter.class, CreditHistory.HistoryType.class);

    public final static h_2 reference = new h_2(__INSTANCE, 7, 8, String.class, "reference");

    public final static h_2[] __ALL_PROPERTIES = new h_2[]{
        id,
        orderId,
        created,
        priceInCents,
        currencyType,
        currencySymbol,
        historyType,
        reference
    };

    public final static h_2 __ID_PROPERTY = id;

    @Override
    public h_2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2 getIdProperty() {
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
    public b_2 getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public c_2 getIdGetter() {
        return __ID_GETTER;
    }

    static final class CreditHistoryIdGetter implements c_2 {
        @Override
        public long getId(Object object) {
            return getId((CreditHistory) object);
        }

        public long getId(CreditHistory object) {
            return object.getId();
        }
    }

}
