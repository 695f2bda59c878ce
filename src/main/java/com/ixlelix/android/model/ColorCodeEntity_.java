/*
 * Describes the ColorCodeEntity schema for ObjectBox: names, entity ID, six properties with their
 * IDs, the cursor factory and the ID getter. ColorCodeEntityCursor reads property IDs from the
 * static Property fields here, and each getter returns one of these constants.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * EntityInfo provides meta data for an ObjectBox entity.
 */
public final class ColorCodeEntity_ implements EntityInfo<ColorCodeEntity> {
  public static final String __DB_NAME = "ColorCodeEntity";
  public static final int __ENTITY_ID = 31;
  public static final String __ENTITY_NAME = "ColorCodeEntity";
  public static final Class<ColorCodeEntity> __ENTITY_CLASS = ColorCodeEntity.class;
  public static final CursorFactory<ColorCodeEntity> __CURSOR_FACTORY = new ColorCodeEntityCursor.Factory();
  static final ColorCodeEntityIdGetter __ID_GETTER = new ColorCodeEntityIdGetter();
  /**
   * Has to come before the Property fields, which pass __INSTANCE to their constructors; static
   * fields initialise in declaration order, so a later position would give them null.
   */
  public final static ColorCodeEntity_ __INSTANCE = new ColorCodeEntity_();

  // properties
  public final static Property id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  /**
   * All five color and text properties are plain Strings with no converter; the first number is
   * the index in __ALL_PROPERTIES and the second is the property ID.
   */
  public final static Property darkModePrimaryColor = new Property<>(__INSTANCE, 1, 2, String.class, "darkModePrimaryColor");
  public final static Property darkModeSecondaryColor = new Property<>(__INSTANCE, 2, 3, String.class, "darkModeSecondaryColor");
  public final static Property lightModePrimaryColor = new Property<>(__INSTANCE, 3, 4, String.class, "lightModePrimaryColor");
  public final static Property lightModeSecondaryColor = new Property<>(__INSTANCE, 4, 5, String.class, "lightModeSecondaryColor");
  public final static Property text = new Property<>(__INSTANCE, 5, 6, String.class, "text");

  // all properties
  public final static Property[] __ALL_PROPERTIES = {
    id,
    darkModePrimaryColor,
    darkModeSecondaryColor,
    lightModePrimaryColor,
    lightModeSecondaryColor,
    text
  };

  public final static Property __ID_PROPERTY = id;

  @Override
  public Class<ColorCodeEntity> getEntityClass() {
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
  public CursorFactory<ColorCodeEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  public Property getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<ColorCodeEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public final Property[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  /**
   * Reads the key straight from the entity; ColorCodeEntityCursor.getId delegates here.
   */
  static final class ColorCodeEntityIdGetter implements IdGetter<ColorCodeEntity> {
    @Override
    public long getId(ColorCodeEntity object) {
      return object.getId();
    }
  }
}
