/*
 * Describes the FacilityImage entity to ObjectBox. It gives the entity's names and numeric id, the
 * id property and three string properties, and the factory and id getter the store uses.
 * FacilityImageCursor reads each Property's id when it writes a row. __INSTANCE is declared before
 * the properties because each is constructed with it.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "FacilityImage".
 */
public final class FacilityImage_ implements EntityInfo {

  public static final String __DB_NAME = "FacilityImage";

  public static final int __ENTITY_ID = 15;

  public static final String __ENTITY_NAME = "FacilityImage";

  public static final Class<FacilityImage> __ENTITY_CLASS = FacilityImage.class;

  public static final CursorFactory __CURSOR_FACTORY = new FacilityImageCursor.Factory();

  static final FacilityImageIdGetter __ID_GETTER = new FacilityImageIdGetter();

  public static final FacilityImage_ __INSTANCE = new FacilityImage_();

  public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * The ordinal and the property id differ here: imageId sits at position 1 but has id 4, while
   * url and urlTemplate have ids 2 and 3. The cursor sends the id, and __ALL_PROPERTIES is indexed
   * by the ordinal.
   */
  public static final Property imageId = new Property(__INSTANCE, 1, 4, String.class, "imageId");

  public static final Property url = new Property(__INSTANCE, 2, 2, String.class, "url");

  public static final Property urlTemplate = new Property(__INSTANCE, 3, 3, String.class, "urlTemplate");

  /**
   * Ordered by ordinal, from 0 for id to 3 for urlTemplate, not by property id.
   */
  public static final Property[] __ALL_PROPERTIES = new Property[] {
      id, imageId, url, urlTemplate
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

  @Override public Class<FacilityImage> getEntityClass() {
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
   * The untyped getId casts to FacilityImage, so any other type throws ClassCastException. The
   * typed overload returns the entity's stored id.
   */
  static final class FacilityImageIdGetter implements IdGetter {
    @Override public long getId(Object object) {
      return getId((FacilityImage) object);
    }

    public long getId(FacilityImage object) {
      return object.getId();
    }
  }
}
