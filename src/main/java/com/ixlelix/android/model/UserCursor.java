/*
 * Writes User entities into ObjectBox in a single collect call that carries both strings, the long
 * userId and the boolean flag. After the row is written, put records the store on the entity. It
 * then passes each of the five ToMany lists to checkApplyToManyToDb, so pending changes in those
 * relations are applied through this cursor's transaction. The Factory builds the cursor for the
 * store.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class UserCursor extends Cursor<User> {
    private static final User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

    private static final int __ID_userId = User_.userId.id;
    private static final int __ID_emailAddress = User_.emailAddress.id;
    private static final int __ID_phoneNumber = User_.phoneNumber.id;
    private static final int __ID_isEmailVerificationRequired = User_.isEmailVerificationRequired.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(User entity) {
        String emailAddress = entity.getEmailAddress();
        int __id2 = emailAddress != null ? __ID_emailAddress : 0;
        String phoneNumber = entity.getPhoneNumber();
        int __id3 = phoneNumber != null ? __ID_phoneNumber : 0;

        // Flag 3 combines the first-call and last-call markers because the whole entity fits in
        // one call. The boolean is stored as 1 or 0 in an int slot, and null strings are skipped
        // through id 0.
        long insertedId = collect313311(this.cursor, entity.getId(), 3,
                __id2, emailAddress, __id3, phoneNumber, 0, null, 0, null, __ID_userId, entity.getUserId(),
                __ID_isEmailVerificationRequired, entity.isEmailVerificationRequired() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0
        );
        // The id is set and the store attached before the relation calls run, so those calls work
        // with an entity that already carries its stored id.
        entity.setId(insertedId);
        attachEntity(entity);
        checkApplyToManyToDb(entity.creditCards, CreditCard.class);
        checkApplyToManyToDb(entity.creditWallets, CreditWallet.class);
        checkApplyToManyToDb(entity.profiles, UserProfile.class);
        checkApplyToManyToDb(entity.savedPlaces, SavedPlace.class);
        checkApplyToManyToDb(entity.vehicles, Vehicle.class);
        return insertedId;
    }

    private void attachEntity(User entity) {
        // Gives the entity the store handle it uses for its relations.
        entity.__boxStore = boxStoreForEntities;
    }

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserCursor(tx, cursor, boxStore);
        }
    }
}
