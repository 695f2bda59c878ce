/*
 * Describes SavedPlaceEntity to ObjectBox: its name and entity id, nine properties, the cursor
 * factory and the id getter. Two properties, type and location, are stored as strings but appear
 * on the entity as SavedPlaceType and LatLng through named converter classes.
 * SavedPlaceEntityCursor mirrors this with its own converter instances. The two Date properties
 * are written by the cursor as millisecond longs.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.Date;

public final class SavedPlaceEntity_ implements EntityInfo<SavedPlaceEntity> {

  public static final String __DB_NAME = "SavedPlaceEntity";

  public static final int __ENTITY_ID = 10;

  public static final String __ENTITY_NAME = "SavedPlaceEntity";

  public static final Class<SavedPlaceEntity> __ENTITY_CLASS = SavedPlaceEntity.class;

  public static final CursorFactory<SavedPlaceEntity> __CURSOR_FACTORY = new SavedPlaceEntityCursor.Factory();

  static final SavedPlaceEntityIdGetter __ID_GETTER = new SavedPlaceEntityIdGetter();

  /**
   * Placed before every Property field, since those initializers run in order and pass this
   * instance; moved lower, it would hand them null.
   */
  public static final SavedPlaceEntity_ __INSTANCE = new SavedPlaceEntity_();

  public static final Property<SavedPlaceEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<SavedPlaceEntity> savedPlaceId = new Property<>(__INSTANCE, 1, 2, long.class, "savedPlaceId");

  /**
   * The stored type is String.class; false marks it as not the id, and the two trailing classes
   * name the converter and the entity-side type, SavedPlaceType.
   */
  public static final Property<SavedPlaceEntity> type = new Property<>(__INSTANCE, 2, 3, String.class, "type", false, "type", SavedPlaceEntity.SavedPlaceTypeConverter.class, SavedPlaceEntity.SavedPlaceType.class);

  public static final Property<SavedPlaceEntity> googlePlaceId = new Property<>(__INSTANCE, 3, 4, String.class, "googlePlaceId");

  /**
   * Follows the same pattern as type: LatLng on the entity, a String in the store by way of
   * LocationConverter.
   */
  public static final Property<SavedPlaceEntity> location = new Property<>(__INSTANCE, 4, 5, String.class, "location", false, "location", LocationConverter.class, LatLng.class);

  public static final Property<SavedPlaceEntity> displayName = new Property<>(__INSTANCE, 5, 6, String.class, "displayName");

  public static final Property<SavedPlaceEntity> displayAddress = new Property<>(__INSTANCE, 6, 7, String.class, "displayAddress");

  /**
   * Declared as Date, while the cursor writes lastStartTime.getTime() into a long slot only when
   * the date is non-null, so a null date leaves the column unset rather than storing 0.
   */
  public static final Property<SavedPlaceEntity> lastStartTime = new Property<>(__INSTANCE, 7, 8, Date.class, "lastStartTime");

  public static final Property<SavedPlaceEntity> lastEndTime = new Property<>(__INSTANCE, 8, 9, Date.class, "lastEndTime");

  /**
   * Ordered by ordinal, 0 through 8, so index and ordinal match.
   */
  @SuppressWarnings("unchecked")
  public static final Property<SavedPlaceEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      savedPlaceId,
      type,
      googlePlaceId,
      location,
      displayName,
      displayAddress,
      lastStartTime,
      lastEndTime
  };

  public static final Property<SavedPlaceEntity> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Class<SavedPlaceEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<SavedPlaceEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<SavedPlaceEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<SavedPlaceEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<SavedPlaceEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  static final class SavedPlaceEntityIdGetter implements IdGetter<SavedPlaceEntity> {
    @Override
    public long getId(SavedPlaceEntity object) {
      return object.getId();
    }
  }
}
