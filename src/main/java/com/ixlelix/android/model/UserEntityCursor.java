/*
 * Writes UserEntity objects into ObjectBox, including their to-many relations. put first converts
 * the loyalty program to its stored form, then sends the scalar fields in one native call that
 * both opens and completes the record. It then writes the assigned id back, attaches the store to
 * the entity and applies pending changes on five to-many lists. The order matters: relation links
 * need the user's id, so they run only after the row exists.
 */
package com.ixlelix.android.model;

import com.ixlelix.android.datamodel.OperatorLoyaltyProgram;
import com.ixlelix.android.datamodel.OperatorLoyaltyProgramConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox generated Cursor implementation
 */
public final class UserEntityCursor extends Cursor<UserEntity> {

    static final class Factory implements CursorFactory<UserEntity> {
        @Override
        public Cursor<UserEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    @Override
    public long getId(UserEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * ID getter
     */
    private static final UserEntity_.UserEntityIdGetter ID_GETTER = UserEntity_.__ID_GETTER;

    private static final int __ID_userId = UserEntity_.userId.id;
    private static final int __ID_emailAddress = UserEntity_.emailAddress.id;
    private static final int __ID_phoneNumber = UserEntity_.phoneNumber.id;
    private static final int __ID_isEmailVerificationRequired = UserEntity_.isEmailVerificationRequired.id;
    private static final int __ID_operatorLoyaltyProgram = UserEntity_.operatorLoyaltyProgram.id;
    /**
     * One converter per cursor. put uses it only when the loyalty program is non-null.
     */
    private final OperatorLoyaltyProgramConverter operatorLoyaltyProgramConverter = new OperatorLoyaltyProgramConverter();


    @Override
    public long put(UserEntity entity) {
        String emailAddress = entity.getEmailAddress();
        // A null email gets property id 0, so its slot is skipped; phone and loyalty program
        // follow the same rule.
        int __id2 = emailAddress != null ? __ID_emailAddress : 0;
        String phoneNumber = entity.getPhoneNumber();
        int __id3 = phoneNumber != null ? __ID_phoneNumber : 0;
        OperatorLoyaltyProgram operatorLoyaltyProgram = entity.getOperatorLoyaltyProgram();
        int __id8 = operatorLoyaltyProgram != null ? __ID_operatorLoyaltyProgram : 0;

        // Flag 3 opens and completes the record in a single call, because every field fits one
        // call's slots. The three strings take email, phone and the converted loyalty program.
        // userId and the verification flag take two long slots, the flag as 1 or 0.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id2, emailAddress,
                __id3, phoneNumber,
                __id8, __id8 != 0 ? operatorLoyaltyProgramConverter.convertToDatabaseValue(operatorLoyaltyProgram) : null,
                0, null,
                __ID_userId, entity.getUserId(),
                __ID_isEmailVerificationRequired, entity.isEmailVerificationRequired() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);
        // Must run before the relation updates below, which link rows by this id.
        entity.setId(__assignedId);

        // Gives the entity the store reference its to-many lists need in order to load and save
        // their targets.
        attachEntity(entity);
        // Checks each list and writes any queued additions or removals as relation links for this
        // user.
        checkApplyToManyToDb(entity.creditCards, CreditCardEntity.class);
        checkApplyToManyToDb(entity.creditWallets, CreditWalletEntity.class);
        checkApplyToManyToDb(entity.profiles, UserProfileEntity.class);
        checkApplyToManyToDb(entity.savedPlaces, SavedPlaceEntity.class);
        checkApplyToManyToDb(entity.vehicles, VehicleEntity.class);
        return __assignedId;
    }

    public UserEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, UserEntity_.__INSTANCE, boxStoreForEntities);
    }

    private void attachEntity(UserEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }
}
