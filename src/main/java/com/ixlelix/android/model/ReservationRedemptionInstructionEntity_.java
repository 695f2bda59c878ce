/*
 * Describes ReservationRedemptionInstructionEntity to ObjectBox: its name and entity id, its four
 * properties, the cursor factory that writes it and the getter that reads its id. The static
 * Property constants also serve as query handles. The EntityInfo methods only return those same
 * static values, so every caller shares one set of metadata.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ReservationRedemptionInstructionEntity_ implements EntityInfo<ReservationRedemptionInstructionEntity> {

  public static final String __DB_NAME = "ReservationRedemptionInstructionEntity";

  public static final int __ENTITY_ID = 9;

  public static final String __ENTITY_NAME = "ReservationRedemptionInstructionEntity";

  public static final Class<ReservationRedemptionInstructionEntity> __ENTITY_CLASS = ReservationRedemptionInstructionEntity.class;

  public static final CursorFactory<ReservationRedemptionInstructionEntity> __CURSOR_FACTORY = new ReservationRedemptionInstructionEntityCursor.Factory();

  static final ReservationRedemptionInstructionEntityIdGetter __ID_GETTER = new ReservationRedemptionInstructionEntityIdGetter();

  /**
   * Declared before the Property fields because static initializers run top to bottom and each
   * Property takes this instance; moved below them, it would pass null.
   */
  public static final ReservationRedemptionInstructionEntity_ __INSTANCE = new ReservationRedemptionInstructionEntity_();

  /**
   * The arguments are ordinal 0 and property id 1, and the trailing true marks this long as the
   * entity's id property, which __ID_PROPERTY below points back to.
   */
  public static final Property<ReservationRedemptionInstructionEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  public static final Property<ReservationRedemptionInstructionEntity> imageId = new Property<>(__INSTANCE, 1, 2, String.class, "imageId");

  public static final Property<ReservationRedemptionInstructionEntity> imageVersion = new Property<>(__INSTANCE, 2, 3, String.class, "imageVersion");

  public static final Property<ReservationRedemptionInstructionEntity> text = new Property<>(__INSTANCE, 3, 4, String.class, "text");

  /**
   * Listed in ordinal order, so index n holds the property whose ordinal is n, 0 through 3.
   */
  @SuppressWarnings("unchecked")
  public static final Property<ReservationRedemptionInstructionEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      imageId,
      imageVersion,
      text
  };

  public static final Property<ReservationRedemptionInstructionEntity> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Class<ReservationRedemptionInstructionEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<ReservationRedemptionInstructionEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<ReservationRedemptionInstructionEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<ReservationRedemptionInstructionEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<ReservationRedemptionInstructionEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  static final class ReservationRedemptionInstructionEntityIdGetter implements IdGetter<ReservationRedemptionInstructionEntity> {
    @Override
    public long getId(ReservationRedemptionInstructionEntity object) {
      // Delegates to the entity's own getter, so the id ObjectBox sees is whatever getId returns.
      return object.getId();
    }
  }
}
