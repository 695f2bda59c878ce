/*
 * Writes CreditWallet entities into an ObjectBox store. put gathers every field into a single
 * native collect call and then stores the returned id back on the entity. Property ids are read
 * once from CreditWallet_, and the nested Factory lets the store create one cursor for each
 * transaction and native cursor handle.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity "CreditWallet".
 */
public final class CreditWalletCursor extends Cursor<CreditWallet> {

  private static final CreditWallet_.CreditWalletIdGetter ID_GETTER = CreditWallet_.__ID_GETTER;
  private static final int __ID_amount = CreditWallet_.amount.id;
  private static final int __ID_displayAmount = CreditWallet_.displayAmount.id;
  private static final int __ID_currencySymbol = CreditWallet_.currencySymbol.id;
  private static final int __ID_currencyType = CreditWallet_.currencyType.id;

  /**
   * One converter per cursor, reused on every put instead of being created for each row.
   */
  private final CurrencyTypeConverter currencyTypeConverter = new CurrencyTypeConverter();

  public CreditWalletCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, CreditWallet_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(CreditWallet entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(CreditWallet entity) {
    String displayAmount = entity.getDisplayAmount();
    // A null field sends property id 0, so that slot is skipped rather than written. In the same
    // way, the converter below runs only for a non-null currencyType.
    int __id1 = displayAmount != null ? __ID_displayAmount : 0;
    String currencySymbol = entity.getCurrencySymbol();
    int __id2 = currencySymbol != null ? __ID_currencySymbol : 0;
    CurrencyType currencyTypeEntity = entity.getCurrencyType();
    int __id3 = currencyTypeEntity != null ? __ID_currencyType : 0;
    // Flag 3 marks this as both the first and the last call for the row, since every field fits in
    // one call. amount is a primitive, so it is always written, zero included. The returned id is
    // copied onto the entity before it is returned.
    long assetId = collect313311(cursor, entity.getId(), 3,
        __id1, displayAmount,
        __id2, currencySymbol,
        __id3, __id3 != 0 ? currencyTypeConverter.convertToDatabaseValue(currencyTypeEntity) : null,
        0, null, __ID_amount, entity.getAmount(), 0, 0L, 0, 0L,
        0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    entity.setId(assetId);
    return assetId;
  }

  static final class Factory implements CursorFactory {
    @Override
    public Cursor<CreditWallet> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new CreditWalletCursor(tx, cursor, boxStore);
    }
  }
}
