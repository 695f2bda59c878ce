/*
 * Writes UserProfileEntity objects into ObjectBox over three native collect calls. The first call
 * opens the record with four string slots, the second adds four more strings without opening or
 * closing it, and the third writes long values, closes the record and returns the assigned id.
 * Three typed fields pass through converters held by the cursor: profile type and expense manager
 * type become stored strings, and expense summary frequency becomes a number. Null references are
 * skipped by sending property id 0, and each converter runs only for a non-null value.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox generated Cursor implementation
 */
public final class UserProfileEntityCursor extends Cursor<UserProfileEntity> {

    static final class Factory implements CursorFactory<UserProfileEntity> {
        @Override
        public Cursor<UserProfileEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new UserProfileEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    @Override
    public long getId(UserProfileEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * ID getter
     */
    private static final UserProfileEntity_.UserProfileEntityIdGetter ID_GETTER = UserProfileEntity_.__ID_GETTER;

    private static final int __ID_profileId = UserProfileEntity_.profileId.id;
    private static final int __ID_profileType = UserProfileEntity_.profileType.id;
    private static final int __ID_emailAddress = UserProfileEntity_.emailAddress.id;
    private static final int __ID_defaultCardId = UserProfileEntity_.defaultCardId.id;
    private static final int __ID_resellerDiscountMessage = UserProfileEntity_.resellerDiscountMessage.id;
    private static final int __ID_resellerDiscountItem = UserProfileEntity_.resellerDiscountItem.id;
    private static final int __ID_resellerPromoCode = UserProfileEntity_.resellerPromoCode.id;
    private static final int __ID_expenseManagerId = UserProfileEntity_.expenseManagerId.id;
    private static final int __ID_expenseManagerStatus = UserProfileEntity_.expenseManagerStatus.id;
    private static final int __ID_expenseManagerType = UserProfileEntity_.expenseManagerType.id;
    private static final int __ID_expenseSummaryFrequency = UserProfileEntity_.expenseSummaryFrequency.id;
    /**
     * Each converter is called only inside put, and only when the value it converts is non-null.
     */
    private final UserProfileEntity.UserProfileTypeConverter profileTypeConverter = new UserProfileEntity.UserProfileTypeConverter();
    private final UserProfileEntity.ExpenseManagerTypeConverter expenseManagerTypeConverter = new UserProfileEntity.ExpenseManagerTypeConverter();
    private final UserProfileEntity.ExpenseSummaryFrequencyConverter expenseSummaryFrequencyConverter = new UserProfileEntity.ExpenseSummaryFrequencyConverter();


    @Override
    public long put(UserProfileEntity entity) {
        UserProfileEntity.UserProfileType profileType = entity.getProfileType();
        // A null value gets property id 0, so its slot is skipped; every reference field below is
        // guarded the same way.
        int __id2 = profileType != null ? __ID_profileType : 0;
        String emailAddress = entity.getEmailAddress();
        int __id3 = emailAddress != null ? __ID_emailAddress : 0;
        String defaultCardId = entity.getDefaultCardId();
        int __id4 = defaultCardId != null ? __ID_defaultCardId : 0;
        String resellerDiscountMessage = entity.getResellerDiscountMessage();
        int __id5 = resellerDiscountMessage != null ? __ID_resellerDiscountMessage : 0;

        // Flag 1 opens a new record. The key is 0 here because the entity id is sent only on the
        // completing call.
        collect400000(cursor, 0, 1,
                __id2, __id2 != 0 ? profileTypeConverter.convertToDatabaseValue(profileType) : null,
                __id3, emailAddress,
                __id4, defaultCardId,
                __id5, resellerDiscountMessage);

        String resellerDiscountItem = entity.getResellerDiscountItem();
        int __id6 = resellerDiscountItem != null ? __ID_resellerDiscountItem : 0;
        String resellerPromoCode = entity.getResellerPromoCode();
        int __id7 = resellerPromoCode != null ? __ID_resellerPromoCode : 0;
        String expenseManagerStatus = entity.getExpenseManagerStatus();
        int __id8 = expenseManagerStatus != null ? __ID_expenseManagerStatus : 0;
        UserProfileEntity.ExpenseManagerType expenseManagerType = entity.getExpenseManagerType();
        int __id9 = expenseManagerType != null ? __ID_expenseManagerType : 0;

        // Flag 0 marks a middle call that adds four more strings to the open record. It must come
        // after the opening call and before the completing one.
        collect400000(cursor, 0, 0,
                __id6, resellerDiscountItem,
                __id7, resellerPromoCode,
                __id8, expenseManagerStatus,
                __id9, __id9 != 0 ? expenseManagerTypeConverter.convertToDatabaseValue(expenseManagerType) : null);

        UserProfileEntity.ExpenseSummaryFrequency expenseSummaryFrequency = entity.getExpenseSummaryFrequency();
        int __id11 = expenseSummaryFrequency != null ? __ID_expenseSummaryFrequency : 0;

        // Flag 2 completes the record. This call carries four long slots: profileId,
        // expenseManagerId, the frequency's integer database value widened to long, and one unused
        // slot. A null frequency sends id 0 with value 0, so nothing is stored for it. An entity
        // id of 0 makes the store assign a new one.
        long __assignedId = collect004000(cursor, entity.getId(), 2,
                __ID_profileId, entity.getProfileId(),
                __ID_expenseManagerId, entity.getExpenseManagerId(),
                __id11, __id11 != 0 ? expenseSummaryFrequencyConverter.convertToDatabaseValue(expenseSummaryFrequency).intValue() : 0,
                0, 0);
        // Writes the assigned id back, so the next put of this object updates the same row.
        entity.setId(__assignedId);
        return __assignedId;
    }

    public UserProfileEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, UserProfileEntity_.__INSTANCE, boxStoreForEntities);
    }
}
