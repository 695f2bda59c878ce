/*
 * Writes AddOnEntity objects into an ObjectBox store. put splits the entity's properties over two
 * native collect calls and reads each property's ID from the AddOnEntity_ metadata. It sends ID 0
 * for any null value so that slot is left empty. The AddOnType value goes through
 * AddOnTypeConverter before it is stored. The Factory lets the metadata class create a cursor for
 * a given transaction.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor implements the actual operations to read/write to the ObjectBox store.
 * Every property is associated with an ID and requires manual handling.
 * <p>
 * Note that all classes are final.
 * <p>
 * This class is needed by the AddOnEntity_ class.
 */
public final class AddOnEntityCursor extends Cursor<AddOnEntity> {
  private static final AddOnEntity_.AddOnEntityIdGetter ID_GETTER = AddOnEntity_.__ID_GETTER;

  /**
   * Property IDs are looked up once from the metadata; for example, type resolves to 2 and
   * termsAndConditionsLink to 9, matching the IDs declared in AddOnEntity_.
   */
  private final static int __ID_type = AddOnEntity_.type.id;
  private final static int __ID_price = AddOnEntity_.price.id;
  private final static int __ID_faqLink = AddOnEntity_.faqLink.id;
  private final static int __ID_claimLink = AddOnEntity_.claimLink.id;
  private final static int __ID_damageCoverage = AddOnEntity_.damageCoverage.id;
  private final static int __ID_theftCoverage = AddOnEntity_.theftCoverage.id;
  private final static int __ID_phoneNumber = AddOnEntity_.phoneNumber.id;
  private final static int __ID_termsAndConditionsLink = AddOnEntity_.termsAndConditionsLink.id;

  private final AddOnTypeConverter typeConverter = new AddOnTypeConverter();

  public AddOnEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, AddOnEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(AddOnEntity entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(AddOnEntity entity) {
    AddOnType type = entity.getType();
    // A null type gives ID 0, which marks the slot as unused; a set type gives 2.
    int __id9 = type != null ? __ID_type : 0;
    String faqLink = entity.getFaqLink();
    int __id1 = faqLink != null ? __ID_faqLink : 0;
    String claimLink = entity.getClaimLink();
    int __id2 = claimLink != null ? __ID_claimLink : 0;
    String phoneNumber = entity.getPhoneNumber();
    int __id5 = phoneNumber != null ? __ID_phoneNumber : 0;

    // First of two calls (flag 1): it carries the four string-stored slots and passes key 0, since
    // the key is supplied only on the completing call; the converter runs only for a non-null
    // type, so it never receives null.
    collect400000(cursor, 0, 1, __id9, __id9 != 0 ? typeConverter.convertToDatabaseValue(type) : null, __id1, faqLink, __id2, claimLink, __id5, phoneNumber);

    String termsAndConditionsLink = entity.getTermsAndConditionsLink();
    int __id7 = termsAndConditionsLink != null ? __ID_termsAndConditionsLink : 0;

    // Completing call (flag 2) with the entity's key: the remaining string, then price and the two
    // coverage ints widened into the numeric pairs; every slot left over is a zero or null pair.
    long id = collect313311(cursor, entity.getId(), 2,
      __id7, termsAndConditionsLink, 0, null, 0, null, 0, null,
      __ID_price, entity.getPrice(), __ID_damageCoverage, entity.getDamageCoverage(), __ID_theftCoverage, entity.getTheftCoverage(),
      0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // Writes back the key the store returned, so the entity's ID matches its stored record and a
    // later put updates that record.
    entity.setId(id);
    return id;
  }

  static final class Factory implements CursorFactory<AddOnEntity> {
    @Override
    public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new AddOnEntityCursor(tx, cursor, boxStore);
    }
  }
}
