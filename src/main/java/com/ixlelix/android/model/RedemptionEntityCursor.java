/*
 * Writes RedemptionEntity rows, which link through three ToOne relations to two credential rows
 * and one consequences row. put first stores any relation target that still needs storing, using a
 * cursor for the target type, so that each ToOne has a target id. It then converts the two slugs
 * to strings and writes the slugs, target ids and enabled flag in one collect313311 call. Finally
 * it sets the row id on the entity and attaches the store.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;

public final class RedemptionEntityCursor extends Cursor<RedemptionEntity> {
    private static final RedemptionEntity_.RedemptionEntityIdGetter ID_GETTER = RedemptionEntity_.__ID_GETTER;

    private static final int __ID_isEnabled = RedemptionEntity_.isEnabled.id;

    private static final int __ID_entrySlug = RedemptionEntity_.entrySlug.id;

    private static final int __ID_exitSlug = RedemptionEntity_.exitSlug.id;

    private static final int __ID_entryCredentialId = RedemptionEntity_.entryCredentialId.id;

    private static final int __ID_exitCredentialId = RedemptionEntity_.exitCredentialId.id;

    private static final int __ID_consequencesId = RedemptionEntity_.consequencesId.id;

    /**
     * Each slug field gets its own converter instance, and both live as long as this cursor.
     */
    private final RedemptionEntity.RedemptionSlugTypeConverter entrySlugConverter = new RedemptionEntity.RedemptionSlugTypeConverter();

    private final RedemptionEntity.RedemptionSlugTypeConverter exitSlugConverter = new RedemptionEntity.RedemptionSlugTypeConverter();

    @Override
    public long getId(RedemptionEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(final RedemptionEntity entity) {
        ToOne<RedemptionCredentialEntity> entryCredential = entity.entryCredential;
        // The target has to be put before the parent row, because getTargetId in the collect call
        // below reads an id that a new target only gets from this put.
        if (entryCredential != null && entryCredential.internalRequiresPutTarget()) {
            Cursor<RedemptionCredentialEntity> targetCursor = getRelationTargetCursor(RedemptionCredentialEntity.class);
            try {
                entryCredential.internalPutTarget(targetCursor);
            } finally {
                // Closed in finally so the target cursor is released even when the put throws.
                targetCursor.close();
            }
        }
        ToOne<RedemptionCredentialEntity> exitCredential = entity.exitCredential;
        if (exitCredential != null && exitCredential.internalRequiresPutTarget()) {
            Cursor<RedemptionCredentialEntity> targetCursor = getRelationTargetCursor(RedemptionCredentialEntity.class);
            try {
                exitCredential.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<RedemptionConsequencesEntity> consequences = entity.consequences;
        if (consequences != null && consequences.internalRequiresPutTarget()) {
            Cursor<RedemptionConsequencesEntity> targetCursor = getRelationTargetCursor(RedemptionConsequencesEntity.class);
            try {
                consequences.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        
        // A property id of 0 marks an unused slot. It stays 0 when the slug is null, so that
        // column is not written and the converter is never given null.
        int __id2 = 0;
        RedemptionEntity.RedemptionSlug entrySlug = entity.getEntrySlug();
        if(entrySlug != null) {
            __id2 = __ID_entrySlug;
        }
        
        int __id4 = 0;
        RedemptionEntity.RedemptionSlug exitSlug = entity.getExitSlug();
        if(exitSlug != null) {
            __id4 = __ID_exitSlug;
        }
        // Slots in order: three strings (entry slug, exit slug, one unused), one unused byte
        // array, three longs for the target ids, then ints with isEnabled as 1 or 0, and the
        // remaining slots unused. Example: a null exitSlug turns the second string slot into the
        // pair (0, null).
        long collect313311 = Cursor.collect313311(cursor, entity.getId(), 3,__id2, __id2 != 0 ? entrySlugConverter.convertToDatabaseValue(entrySlug) : null,__id4, __id4 != 0 ? exitSlugConverter.convertToDatabaseValue(exitSlug) : null,0, null,0, null,__ID_entryCredentialId, entity.entryCredential.getTargetId(),__ID_exitCredentialId, entity.exitCredential.getTargetId(),__ID_consequencesId, entity.consequences.getTargetId(),__ID_isEnabled, entity.isEnabled() ? 1 : 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(collect313311);
        // Stores the cursor's BoxStore in the entity's __boxStore field after the write, so its
        // ToOne relations can reach the store.
        attachEntity(entity);

        return collect313311;
    }

    static final class Factory implements CursorFactory<RedemptionEntity> {
        @Override
        public Cursor<RedemptionEntity> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new RedemptionEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public RedemptionEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, RedemptionEntity_.__INSTANCE, boxStoreForEntities);
    }

    private void attachEntity(RedemptionEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
