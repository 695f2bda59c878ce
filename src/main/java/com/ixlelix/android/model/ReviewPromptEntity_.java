/*
 * Holds the ObjectBox metadata for ReviewPromptEntity: entity name and id, the id, promptId,
 * promptText and emoji properties, the cursor factory and an id getter. ReviewPromptEntityCursor
 * reads its property ids from the static Property fields here, and the EntityInfo getters return
 * those same static objects.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ReviewPromptEntity_ implements EntityInfo<ReviewPromptEntity> {

  public static final String __DB_NAME = "ReviewPromptEntity";

  public static final int __ENTITY_ID = 16;

  public static final String __ENTITY_NAME = "ReviewPromptEntity";

  public static final Class<ReviewPromptEntity> __ENTITY_CLASS = ReviewPromptEntity.class;

  public static final CursorFactory<ReviewPromptEntity> __CURSOR_FACTORY = new ReviewPromptEntityCursor.Factory();

  static final ReviewPromptEntityIdGetter __ID_GETTER = new ReviewPromptEntityIdGetter();

  /**
   * Must stay above the Property fields, because they are initialized in order and each one
   * receives this instance.
   */
  public static final ReviewPromptEntity_ __INSTANCE = new ReviewPromptEntity_();

  public static final Property<ReviewPromptEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

  /**
   * A plain long column with ordinal 1 and property id 2; the cursor always writes it, even when
   * it is 0, because a primitive cannot be null.
   */
  public static final Property<ReviewPromptEntity> promptId = new Property<>(__INSTANCE, 1, 2, long.class, "promptId");

  public static final Property<ReviewPromptEntity> promptText = new Property<>(__INSTANCE, 2, 3, String.class, "promptText");

  public static final Property<ReviewPromptEntity> emoji = new Property<>(__INSTANCE, 3, 4, String.class, "emoji");

  @SuppressWarnings("unchecked")
  public static final Property<ReviewPromptEntity>[] __ALL_PROPERTIES = new Property[]{
      id,
      promptId,
      promptText,
      emoji
  };

  public static final Property<ReviewPromptEntity> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    return __ENTITY_NAME;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  @Override
  public Class<ReviewPromptEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public String getDbName() {
    return __DB_NAME;
  }

  @Override
  public Property<ReviewPromptEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public Property<ReviewPromptEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<ReviewPromptEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public CursorFactory<ReviewPromptEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  static final class ReviewPromptEntityIdGetter implements IdGetter<ReviewPromptEntity> {
    @Override
    public long getId(ReviewPromptEntity object) {
      // Reached from ReviewPromptEntityCursor.getId through the package-private __ID_GETTER.
      return object.getId();
    }
  }
}
