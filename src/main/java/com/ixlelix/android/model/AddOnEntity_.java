/*
 * Describes the AddOnEntity schema for ObjectBox: its names, entity ID, property list with
 * per-property IDs and converters, the cursor factory and the ID getter. AddOnEntityCursor reads
 * its property IDs from the static Property fields here, and each getter returns one of these
 * constants.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * EntityInfo provides meta data for an ObjectBox entity.
 */
public final class AddOnEntity_ implements EntityInfo<AddOnEntity> {
  public static final String __DB_NAME = "AddOnEntity";
  public static final int __ENTITY_ID = 18;
  public static final String __ENTITY_NAME = "AddOnEntity";
  public static final Class<AddOnEntity> __ENTITY_CLASS = AddOnEntity.class;
  public static final CursorFactory<AddOnEntity> __CURSOR_FACTORY = new AddOnEntityCursor.Factory();
  static final AddOnEntityIdGetter __ID_GETTER = new AddOnEntityIdGetter();
  /**
   * Must be created before the Property fields below, since each passes __INSTANCE to its
   * constructor and static fields initialise in declaration order; placed lower, it would hand
   * them null.
   */
  public final static AddOnEntity_ __INSTANCE = new AddOnEntity_();

  // properties
  public final static Property id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  /**
   * Stored as a String but exposed as AddOnType, with AddOnTypeConverter mapping between the two;
   * the first number, 1, is its index in __ALL_PROPERTIES and the second, 2, is the property ID
   * the cursor uses.
   */
  public final static Property type = new Property<>(__INSTANCE, 1, 2, String.class, "type", false, "type", AddOnTypeConverter.class, AddOnType.class);
  public final static Property price = new Property<>(__INSTANCE, 2, 3, int.class, "price");
  public final static Property faqLink = new Property<>(__INSTANCE, 3, 4, String.class, "faqLink");
  public final static Property claimLink = new Property<>(__INSTANCE, 4, 5, String.class, "claimLink");
  public final static Property damageCoverage = new Property<>(__INSTANCE, 5, 6, int.class, "damageCoverage");
  public final static Property theftCoverage = new Property<>(__INSTANCE, 6, 7, int.class, "theftCoverage");
  public final static Property phoneNumber = new Property<>(__INSTANCE, 7, 8, String.class, "phoneNumber");
  public final static Property termsAndConditionsLink = new Property<>(__INSTANCE, 8, 9, String.class, "termsAndConditionsLink");

  // all properties
  public final static Property[] __ALL_PROPERTIES = {
    id,
    type,
    price,
    faqLink,
    claimLink,
    damageCoverage,
    theftCoverage,
    phoneNumber,
    termsAndConditionsLink
  };

  public final static Property __ID_PROPERTY = id;

  @Override
  public Class<AddOnEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public CursorFactory<AddOnEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  public Property getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<AddOnEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public final Property[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  /**
   * Reads the key straight from the entity; AddOnEntityCursor.getId delegates here through
   * __ID_GETTER.
   */
  static final class AddOnEntityIdGetter implements IdGetter<AddOnEntity> {
    @Override
    public long getId(AddOnEntity object) {
      return object.getId();
    }
  }
}
