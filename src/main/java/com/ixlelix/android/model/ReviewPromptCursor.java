/*
 * Writes ReviewPrompt objects into the store: a cursor is created per transaction through Factory,
 * and put packs the fields into one collect call keyed by property ids cached from ReviewPrompt_,
 * then sets the returned id on the entity.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "ReviewPrompt".
 */
public final class ReviewPromptCursor extends Cursor<ReviewPrompt> {
    private static final ReviewPrompt_.ReviewPromptIdGetter ID_GETTER = ReviewPrompt_.__ID_GETTER;

    private final static int __ID_promptId = ReviewPrompt_.promptId.id;

    private final static int __ID_promptText = ReviewPrompt_.promptText.id;

    private final static int __ID_emoji = ReviewPrompt_.emoji.id;

    @Override
    public long getId(ReviewPrompt entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database representation and also returns the used id value.
     */
    @Override
    public long put(ReviewPrompt entity) {
        String promptText = entity.getPromptText();
        // Property id 0 marks a slot as unused, so a null promptText or emoji is left out of the
        // write.
        int __id1 = promptText != null ? __ID_promptText : 0;
        String emoji = entity.getEmoji();
        int __id2 = emoji != null ? __ID_emoji : 0;
        // Uses two string slots and one long slot (promptId); every other slot gets id 0 and a
        // zero value.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, promptText, __id2, emoji, 0, null, 0, null, __ID_promptId, entity.getPromptId(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Stores the id the store used back on the entity, so later puts address the same object.
        entity.setId(__assignedId);
        return __assignedId;
    }

    public ReviewPromptCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ReviewPrompt_.__INSTANCE, boxStore);
    }

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<ReviewPrompt> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ReviewPromptCursor(tx, cursor, boxStore);
        }
    }
}
