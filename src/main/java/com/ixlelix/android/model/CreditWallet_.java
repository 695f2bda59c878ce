package com.ixlelix.android.model;

import io.objectbox.d_2;
import io.objectbox.h_2;

import lc.b_2;
import lc.c_2;

/**
 * Properties for entity "CreditWallet".
 */
public final class CreditWallet_ implements d_2 {

  public static final String __DB_NAME = "CreditWallet";

  public static final int __ENTITY_ID = 3;

  public static final String __ENTITY_NAME = "CreditWallet";

  public static final Class<CreditWallet> __ENTITY_CLASS = CreditWallet.class;

  public static final b_2 __CURSOR_FACTORY = new CreditWalletCursor.Factory();

  static final CreditWalletIdGetter __ID_GETTER = new CreditWalletIdGetter();

  public static final CreditWallet_ __INSTANCE = new CreditWallet_();

  public static final h_2 id = new h_2(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final h_2 amount = new h_2(__INSTANCE, 1, 2, int.class, "amount");

  public static final h_2 displayAmount = new h_2(__INSTANCE, 2, 3, String.class, "displayAmount");

  public static final h_2 currencySymbol = new h_2(__INSTANCE, 3, 4, String.class, "currencySymbol");

  public static final h_2 currencyType = new h_2(__INSTANCE, 4, 5, String.class, "currencyType", false, "currencyType", CurrencyTypeConverter.class, CurrencyType.class);

  public static final h_2[] __ALL_PROPERTIES = new h_2[] {
      id, amount, displayAmount, currencySymbol, currencyType
  };

  public static final h_2 __ID_PROPERTY = id;

  @Override public h_2[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public h_2 getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override public String getDbName() {
    return __DB_NAME;
  }

  @Override public Class<CreditWallet> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override public b_2 getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override public c_2 getIdGetter() {
    return __ID_GETTER;
  }

  static final class CreditWalletIdGetter implements c_2 {
    @Override public long getId(Object object) {
      return getId((CreditWallet) object);
    }

    public long getId(CreditWallet object) {
      return object.getId();
    }
  }
}
