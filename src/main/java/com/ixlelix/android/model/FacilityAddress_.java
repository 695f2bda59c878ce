/*
 * Describes the FacilityAddress entity to ObjectBox. It gives the entity's names and numeric id,
 * the factory that builds FacilityAddressCursor, the id getter, and one Property for each of the
 * ten stored fields. Seven of them are plain strings or the long id. location, time zone and types
 * are kept as String columns and mapped to LatLng, TimeZone and a List through their converters.
 * FacilityAddressCursor reads each Property's id when it writes a row.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;
import java.util.TimeZone;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "FacilityAddress".
 */
public final class FacilityAddress_ implements EntityInfo {

  public static final String __DB_NAME = "FacilityAddress";

  public static final int __ENTITY_ID = 5;

  public static final String __ENTITY_NAME = "FacilityAddress";

  public static final Class<FacilityAddress> __ENTITY_CLASS = FacilityAddress.class;

  public static final CursorFactory __CURSOR_FACTORY =
      new FacilityAddressCursor.Factory();

  static final FacilityAddressIdGetter __ID_GETTER = new FacilityAddressIdGetter();

  /**
   * Must stay above the Property fields, since each is constructed with it. Static fields
   * initialize in declaration order, so a later position would pass null.
   */
  public static final FacilityAddress_ __INSTANCE = new FacilityAddress_();

  /**
   * true marks this as the id property. Its ordinal is 0 and its property id is 1, and every other
   * field here uses ordinal plus one as its id.
   */
  public static final Property id =
      new Property(__INSTANCE, 0, 1, long.class, "id", true,
      "id");

  public static final Property addressId =
      new Property(__INSTANCE, 1, 2, String.class, "addressId");

  public static final Property streetAddress =
      new Property(__INSTANCE, 2, 3, String.class, "streetAddress");

  public static final Property city =
      new Property(__INSTANCE, 3, 4, String.class, "city");

  public static final Property state =
      new Property(__INSTANCE, 4, 5, String.class, "state");

  public static final Property postalCode =
      new Property(__INSTANCE, 5, 6, String.class, "postalCode");

  public static final Property country =
      new Property(__INSTANCE, 6, 7, String.class, "country");

  /**
   * The column type is String, while the Java type is LatLng. LocationConverter maps between them,
   * so queries on this property work on the stored string form.
   */
  public static final Property location =
      new Property(__INSTANCE, 7, 8, String.class, "location", false, "location",
      LocationConverter.class, LatLng.class);

  public static final Property timeZone =
      new Property(__INSTANCE, 8, 9, String.class, "timeZone", false, "timeZone",
      TimeZoneConverter.class, TimeZone.class);

  /**
   * The custom type is given as the raw List.class. The cursor converts a List of
   * FacilityAddressType through this nested converter before storing it as a String.
   */
  public static final Property types =
      new Property(__INSTANCE, 9, 10, String.class, "types", false, "types",
          FacilityAddress.FacilityAddressTypeConverter.class, List.class);

  /**
   * The order follows each Property's ordinal, from 0 for id to 9 for types.
   */
  public static final Property[] __ALL_PROPERTIES =
      new Property[]{
          id,
          addressId,
          streetAddress,
          city,
          state,
          postalCode,
          country,
          location,
          timeZone,
          types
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
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Class<FacilityAddress> getEntityClass() {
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
   * The untyped getId casts to FacilityAddress, so any other object throws ClassCastException. The
   * typed overload returns the entity's own id.
   */
  static final class FacilityAddressIdGetter implements IdGetter {
    @Override
    public long getId(Object object) {
      return getId((FacilityAddress) object);
    }

    public long getId(FacilityAddress object) {
      return object.getId();
    }
  }
}
