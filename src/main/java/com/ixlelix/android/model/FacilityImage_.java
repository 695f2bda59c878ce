package com.ixlelix.android.model;

import io.objectbox.d_2;
import io.objectbox.h_2;

import lc.b_2;
import lc.c_2;

/**
 * Properties for entity "FacilityImage".
 */
public final class FacilityImage_ implements d_2 {

  public static final String __DB_NAME = "FacilityImage";

  public static final int __ENTITY_ID = 15;

  public static final String __ENTITY_NAME = "FacilityImage";

  public static final Class<FacilityImage> __ENTITY_CLASS = FacilityImage.class;

  public static final b_2 __CURSOR_FACTORY = new FacilityImageCursor.Factory();

  static final FacilityImageIdGetter __ID_GETTER = new FacilityImageIdGetter();

  public static final FacilityImage_ __INSTANCE = new FacilityImage_();

  public static final h_2 id = new h_2(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final h_2 imageId = new h_2(__INSTANCE, 1, 4, String.class, "imageId");

  public static final h_2 url = new h_2(__INSTANCE, 2, 2, String.class, "url");

  public static final h_2 urlTemplate = new h_2(__INSTANCE, 3, 3, String.class, "urlTemplate");

  public static final h_2[] __ALL_PROPERTIES = new h_2[] {
      id, imageId, url, urlTemplate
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

  @Override public Class<FacilityImage> getEntityClass() {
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

  static final class FacilityImageIdGetter implements c_2 {
    @Override public long getId(Object object) {
      return getId((FacilityImage) object);
    }

    public long getId(FacilityImage object) {
      return object.getId();
    }
  }
}
