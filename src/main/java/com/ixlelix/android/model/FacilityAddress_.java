package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.d_2;
import io.objectbox.h_2;

import java.util.List;
import java.util.TimeZone;

import lc.b_2;
import lc.c_2;

/**
 * Properties for entity "FacilityAddress".
 */
public final class FacilityAddress_ implements d_2 {

  public static final String __DB_NAME = "FacilityAddress";

  public static final int __ENTITY_ID = 5;

  public static final String __ENTITY_NAME = "FacilityAddress";

  public static final Class<FacilityAddress> __ENTITY_CLASS = FacilityAddress.class;

  public static final b_2 __CURSOR_FACTORY =
      new FacilityAddressCursor.Factory();

  static final FacilityAddressIdGetter __ID_GETTER = new FacilityAddressIdGetter();

  public static final FacilityAddress_ __INSTANCE = new FacilityAddress_();

  public static final h_2 id =
      new h_2(__INSTANCE, 0, 1, long.class, "id", true,
      "id");

  public static final h_2 addressId =
      new h_2(__INSTANCE, 1, 2, String.class, "addressId");

  public static final h_2 streetAddress =
      new h_2(__INSTANCE, 2, 3, String.class, "streetAddress");

  public static final h_2 city =
      new h_2(__INSTANCE, 3, 4, String.class, "city");

  public static final h_2 state =
      new h_2(__INSTANCE, 4, 5, String.class, "state");

  public static final h_2 postalCode =
      new h_2(__INSTANCE, 5, 6, String.class, "postalCode");

  public static final h_2 country =
      new h_2(__INSTANCE, 6, 7, String.class, "country");

  public static final h_2 location =
      new h_2(__INSTANCE, 7, 8, String.class, "location", false, "location",
      LocationConverter.class, LatLng.class);

  public static final h_2 timeZone =
      new h_2(__INSTANCE, 8, 9, String.class, "timeZone", false, "timeZone",
      TimeZoneConverter.class, TimeZone.class);

  public static final h_2 types =
      new h_2(__INSTANCE, 9, 10, String.class, "types", false, "types",
          FacilityAddress.FacilityAddressTypeConverter.class, List.class);

  public static final h_2[] __ALL_PROPERTIES =
      new h_2[]{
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

  public static final h_2 __ID_PROPERTY = id;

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
  public b_2 getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public c_2 getIdGetter() {
    return __ID_GETTER;
  }

  static final class FacilityAddressIdGetter implements c_2 {
    @Override
    public long getId(Object object) {
      return getId((FacilityAddress) object);
    }

    public long getId(FacilityAddress object) {
      return object.getId();
    }
  }
}
