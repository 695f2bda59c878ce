/*
 * Writes ColorCodeEntity objects, made up of five string properties, into an ObjectBox store. put
 * sends the four color strings in a first collect call and text in the completing call. It passes
 * ID 0 for any null so that slot stays empty, then stores the returned key on the entity. The
 * Factory builds a cursor for a given transaction.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor implements the actual operations to read/write to the ObjectBox store.
 * Every property is associated with an ID and requires manual handling.
 * <p>
 * Note that all classes are final.
 * <p>
 * This class is needed by the ColorCodeEntity_ class.
 */
public final class ColorCodeEntityCursor extends Cursor<ColorCodeEntity> {
  private static final ColorCodeEntity_.ColorCodeEntityIdGetter ID_GETTER = ColorCodeEntity_.__ID_GETTER;

  /**
   * Property IDs are taken once from ColorCodeEntity_; darkModePrimaryColor through text resolve
   * to 2 through 6.
   */
  private final static int __ID_darkModePrimaryColor = ColorCodeEntity_.darkModePrimaryColor.id;
  private final static int __ID_darkModeSecondaryColor = ColorCodeEntity_.darkModeSecondaryColor.id;
  private final static int __ID_lightModePrimaryColor = ColorCodeEntity_.lightModePrimaryColor.id;
  private final static int __ID_lightModeSecondaryColor = ColorCodeEntity_.lightModeSecondaryColor.id;
  private final static int __ID_text = ColorCodeEntity_.text.id;

  public ColorCodeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ColorCodeEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ColorCodeEntity entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(ColorCodeEntity entity) {
    String darkModePrimaryColor = entity.getDarkModePrimaryColor();
    int __id1 = darkModePrimaryColor != null ? __ID_darkModePrimaryColor : 0;
    String darkModeSecondaryColor = entity.getDarkModeSecondaryColor();
    int __id2 = darkModeSecondaryColor != null ? __ID_darkModeSecondaryColor : 0;
    String lightModePrimaryColor = entity.getLightModePrimaryColor();
    int __id5 = lightModePrimaryColor != null ? __ID_lightModePrimaryColor : 0;
    String lightModeSecondaryColor = entity.getLightModeSecondaryColor();
    int __id6 = lightModeSecondaryColor != null ? __ID_lightModeSecondaryColor : 0;

    // First call (flag 1) with key 0; the store receives the real key only on the completing call.
    collect400000(cursor, 0, 1, __id1, darkModePrimaryColor, __id2, darkModeSecondaryColor, __id5, lightModePrimaryColor, __id6, lightModeSecondaryColor);

    String text = entity.getText();
    int __id4 = text != null ? __ID_text : 0;

    // Completing call (flag 2): text fills the first string slot, and because the entity has no
    // numeric properties, every other slot is a zero or null pair.
    long id = collect313311(cursor, entity.getId(), 2,
      __id4, text, 0, null, 0, null, 0, null,
      0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // Stores the returned key back on the entity, so it matches the written record.
    entity.setId(id);
    return id;
  }

  static final class Factory implements CursorFactory<ColorCodeEntity> {
    @Override
    public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new ColorCodeEntityCursor(tx, cursor, boxStore);
    }
  }
}
