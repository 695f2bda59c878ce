/*
 * Writes MonthlySubscriptionEntity objects, with their to-one link to a SubscriptionCardEntity,
 * into an ObjectBox store. put first saves a card that still needs saving, using a short-lived
 * cursor for that entity type. It then writes status, subscription id and the card's target id in
 * one complete native call. Finally it sets the returned id and attaches the store to the entity.
 * Factory creates the cursor for each transaction the store opens on this entity.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

public final class MonthlySubscriptionEntityCursor extends Cursor<MonthlySubscriptionEntity> {
    private static final MonthlySubscriptionEntity_.MonthlySubscriptionEntityIdGetter ID_GETTER = MonthlySubscriptionEntity_.__ID_GETTER;
    private static final int __ID_cardId = MonthlySubscriptionEntity_.cardId.id;
    private static final int __ID_status = MonthlySubscriptionEntity_.status.id;
    private static final int __ID_subscriptionId = MonthlySubscriptionEntity_.subscriptionId.id;

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<MonthlySubscriptionEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MonthlySubscriptionEntityCursor(tx, cursor, boxStore);
        }
    }

    @Override
    public long getId(MonthlySubscriptionEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(MonthlySubscriptionEntity entity) {
        ToOne<SubscriptionCardEntity> card = entity.card;
        // Store a pending related card first so its id can be written below
        if (card != null && card.internalRequiresPutTarget()) {
            // The target cursor is closed in finally, so it is released even when putting the card
            // throws.
            Cursor relationTargetCursor = getRelationTargetCursor(SubscriptionCardEntity.class);
            try {
                card.internalPutTarget(relationTargetCursor);
            } finally {
                relationTargetCursor.close();
            }
        }
        String status = entity.getStatus();
        // status fills the only string slot used. subscriptionId (property id 2) and the card's
        // target id (property id 4) go in long slots.
        int statusId = status != null ? __ID_status : 0;
        long id = collect313311(cursor, entity.getId(), 3, statusId, status, 0, null, 0, null, 0, null,
                __ID_subscriptionId, entity.getSubscriptionId(), __ID_cardId, entity.card.getTargetId(), 0, 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        entity.setId(id);
        // Runs after setId, so the entity carries both its new id and the store reference once put
        // returns.
        attachEntity(entity);
        return id;
    }

    public MonthlySubscriptionEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MonthlySubscriptionEntity_.__INSTANCE, boxStore);
    }

    /**
     * Sets the entity's __boxStore to the store this cursor exposes for entities.
     */
    private void attachEntity(MonthlySubscriptionEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
