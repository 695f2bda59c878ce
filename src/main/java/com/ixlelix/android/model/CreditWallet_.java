/*
 * Describes the CreditWallet entity to ObjectBox. It gives the entity's names and numeric id, the
 * five stored properties, and the factory and id getter the store uses. CreditWalletCursor reads
 * the property ids from these Property constants when it writes a row. __INSTANCE is declared
 * ahead of the properties because each Property is built with it.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CreditWallet".
 */
public final class CreditWallet_ implements EntityInfo {

  public static final String __DB_NAME = "CreditWallet";

  public static final int __ENTITY_ID = 3;

  public static final String __ENTITY_NAME = "CreditWallet";

  public static final Class<CreditWallet> __ENTITY_CLASS = CreditWallet.class;

  public static final CursorFactory __CURSOR_FACTORY = new CreditWalletCursor.Factory();

  static final CreditWalletIdGetter __ID_GETTER = new CreditWalletIdGetter();

  public static final CreditWallet_ __INSTANCE = new CreditWallet_();

  /**
   * The true argument marks id as the id property, with ordinal 0 and property id 1. The other
   * properties use the shorter constructor and are plain columns.
   */
  public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property amount = new Property(__INSTANCE, 1, 2, int.class, "amount");

  public static final Property displayAmount = new Property(__INSTANCE, 2, 3, String.class, "displayAmount");

  public static final Property currencySymbol = new Property(__INSTANCE, 3, 4, String.class, "currencySymbol");

  /**
   * Persisted as a String and mapped to CurrencyType through CurrencyTypeConverter. The cursor
   * runs that converter itself, and only for non-null values.
   */
  public static final Property currencyType = new Property(__INSTANCE, 4, 5, String.class, "currencyType", false, "currencyType", CurrencyTypeConverter.class, CurrencyType.class);

  /**
   * Listed in ordinal order, from 0 for id to 4 for currencyType, matching the first number of
   * each Property.
   */
  public static final Property[] __ALL_PROPERTIES = new Property[] {
      id, amount, displayAmount, currencySymbol, currencyType
  };

  public static final Property __ID_PROPERTY = id;

  @Override public Property[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property getIdProperty() {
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

  @Override public CursorFactory getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override public IdGetter getIdGetter() {
    return __ID_GETTER;
  }

  /**
   * The untyped getId casts to CreditWallet, so passing any other type throws ClassCastException.
   * The typed overload returns the entity's stored id.
   */
  static final class CreditWalletIdGetter implements IdGetter {
    @Override public long getId(Object object) {
      return getId((CreditWallet) object);
    }

    public long getId(CreditWallet object) {
      return object.getId();
    }
  }
}
