/*
 * Holds the ObjectBox metadata for ShuttleInfoEntity: its name, entity id, eight properties,
 * cursor factory and id getter. It also holds the RelationInfo for the operatingPeriods to-many
 * link to FacilityOperatingPeriodEntity. ShuttleInfoEntityCursor takes its property ids from the
 * static fields here, and the relation reads the entity's operatingPeriods list through an
 * anonymous ToManyGetter.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

public final class ShuttleInfoEntity_ implements EntityInfo<ShuttleInfoEntity> {

  public static final String __DB_NAME = "ShuttleInfoEntity";

  public static final int __ENTITY_ID = 32;

  public static final String __ENTITY_NAME = "ShuttleInfoEntity";

  public static final Class<ShuttleInfoEntity> __ENTITY_CLASS = ShuttleInfoEntity.class;

  public static final CursorFactory<ShuttleInfoEntity> __CURSOR_FACTORY = new ShuttleInfoEntityCursor.Factory();

  static final ShuttleInfoEntityIdGetter __ID_GETTER = new ShuttleInfoEntityIdGetter();

  /**
   * Comes before the Property fields and the relation, which all take this instance during static
   * initialization; placed below them, it would still be null.
   */
  public static final ShuttleInfoEntity_ __INSTANCE = new ShuttleInfoEntity_();

  public static final Property<ShuttleInfoEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<ShuttleInfoEntity> contactPhoneNumber = new Property<>(__INSTANCE, 1, 2, String.class, "contactPhoneNumber");

  /**
   * A boxed Integer so the value can be absent; the cursor writes it into a long slot only when it
   * is non-null, and the same holds for fastFrequency and slowFrequency.
   */
  public static final Property<ShuttleInfoEntity> duration = new Property<>(__INSTANCE, 2, 3, Integer.class, "duration");

  public static final Property<ShuttleInfoEntity> fastFrequency = new Property<>(__INSTANCE, 3, 4, Integer.class, "fastFrequency");

  public static final Property<ShuttleInfoEntity> slowFrequency = new Property<>(__INSTANCE, 4, 5, Integer.class, "slowFrequency");

  public static final Property<ShuttleInfoEntity> type = new Property<>(__INSTANCE, 5, 6, String.class, "type");

  /**
   * A list of strings, written by the cursor's collectStringList call before any other column.
   */
  public static final Property<ShuttleInfoEntity> hoursOfOperationText = new Property<>(__INSTANCE, 6, 7, List.class, "hoursOfOperationText");

  public static final Property<ShuttleInfoEntity> airportCode = new Property<>(__INSTANCE, 7, 8, String.class, "airportCode");

  /**
   * Kept in ordinal order, 0 through 7; operatingPeriods is a relation, not a property, so it does
   * not appear here.
   */
  @SuppressWarnings("unchecked")
  public static final Property<ShuttleInfoEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      contactPhoneNumber,
      duration,
      fastFrequency,
      slowFrequency,
      type,
      hoursOfOperationText,
      airportCode
  };

  public static final Property<ShuttleInfoEntity> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Class<ShuttleInfoEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<ShuttleInfoEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<ShuttleInfoEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<ShuttleInfoEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<ShuttleInfoEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  static final class ShuttleInfoEntityIdGetter implements IdGetter<ShuttleInfoEntity> {
    @Override
    public long getId(ShuttleInfoEntity object) {
      return object.getId();
    }
  }

  /** To-many relation "ShuttleInfoEntity.operatingPeriods" to target entity "FacilityOperatingPeriodEntity". */
  public static final RelationInfo<ShuttleInfoEntity, FacilityOperatingPeriodEntity> operatingPeriods = new RelationInfo<>(__INSTANCE, FacilityOperatingPeriodEntity_.__INSTANCE,
      new ToManyGetter<ShuttleInfoEntity, FacilityOperatingPeriodEntity>() {
        @Override
        public List<FacilityOperatingPeriodEntity> getToMany(ShuttleInfoEntity entity) {
          // Returns the entity's own list field, not a new list; the final 17 in this declaration
          // is the relation id.
          return entity.operatingPeriods;
        }
      }, 17);
}
