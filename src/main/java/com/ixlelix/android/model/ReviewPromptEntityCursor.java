/*
 * Writes ReviewPromptEntity objects into ObjectBox through one native collect call and copies the
 * returned id back onto the object. Property ids are read once from ReviewPromptEntity_ into
 * static ints.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ReviewPromptEntityCursor extends Cursor<ReviewPromptEntity> {
  private static final ReviewPromptEntity_.ReviewPromptEntityIdGetter ID_GETTER = ReviewPromptEntity_.__ID_GETTER;

  private static final int __ID_promptId = ReviewPromptEntity_.promptId.id;

  private static final int __ID_promptText = ReviewPromptEntity_.promptText.id;

  private static final int __ID_emoji = ReviewPromptEntity_.emoji.id;

  @Override
  public long getId(ReviewPromptEntity entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(ReviewPromptEntity entity) {
    String promptText = entity.getPromptText();
    // Property id 0 makes the collect call skip this slot, so a null promptText stores no value.
    int __id2 = promptText != null ? __ID_promptText : 0;
    String emoji = entity.getEmoji();
    int __id3 = emoji != null ? __ID_emoji : 0;

    // Both flags go in one call because every column fits: the two strings take the first string
    // slots, promptId takes the first long slot, and the unused slots are passed as id 0.
    long __assignedId = Cursor.collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, promptText, __id3, emoji, 0, null, 0, null, __ID_promptId, entity.getPromptId(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }

  public ReviewPromptEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ReviewPromptEntity_.__INSTANCE, boxStore);
  }

  static final class Factory implements CursorFactory<ReviewPromptEntity> {
    @Override
    public Cursor<ReviewPromptEntity> createCursor(Transaction tx, long cursor,
        BoxStore boxStore) {
      return new ReviewPromptEntityCursor(tx, cursor, boxStore);
    }
  }
}
