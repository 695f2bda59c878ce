/*
 * Writes UserProfile entities into ObjectBox across three collect calls. The first two each carry
 * four string slots and are flagged 1 and then 0. The last one carries the long and int values, is
 * flagged 2 and returns the stored id. Three converters held by the cursor turn the profile type
 * and the expense manager type into strings and the summary frequency into an Integer. The
 * property ids come from UserProfile_, and the Factory builds the cursor for a transaction.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class UserProfileCursor extends Cursor<UserProfile> {
    /**
     * The converters are instance fields, so each cursor has its own, and put calls them only for
     * non-null values.
     */
    private final UserProfile.UserProfileTypeConverter profileTypeConverter = new UserProfile.UserProfileTypeConverter();
    private final UserProfile.ExpenseManagerTypeConverter expenseManagerTypeConverter = new UserProfile.ExpenseManagerTypeConverter();
    private final UserProfile.ExpenseSummaryFrequencyConverter expenseSummaryFrequencyConverter = new UserProfile.ExpenseSummaryFrequencyConverter();
    private static final UserProfile_.UserProfileIdGetter ID_GETTER = UserProfile_.__ID_GETTER;

    private static final int __ID_profileId = UserProfile_.profileId.id;
    private static final int __ID_profileType = UserProfile_.profileType.id;
    private static final int __ID_emailAddress = UserProfile_.emailAddress.id;
    private static final int __ID_defaultCardId = UserProfile_.defaultCardId.id;
    private static final int __ID_resellerDiscountMessage = UserProfile_.resellerDiscountMessage.id;
    private static final int __ID_resellerDiscountItem = UserProfile_.resellerDiscountItem.id;
    private static final int __ID_resellerPromoCode = UserProfile_.resellerPromoCode.id;
    private static final int __ID_expenseManagerId = UserProfile_.expenseManagerId.id;
    private static final int __ID_expenseManagerStatus = UserProfile_.expenseManagerStatus.id;
    private static final int __ID_expenseManagerType = UserProfile_.expenseManagerType.id;
    private static final int __ID_expenseSummaryFrequency = UserProfile_.expenseSummaryFrequency.id;

    public UserProfileCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserProfile_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserProfile entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(UserProfile entity) {
        UserProfile.UserProfileType userProfileType = entity.getProfileType();
        // Each nullable field gets id 0 when it is null, which leaves its slot out. For example, a
        // null profileType sends id 0 with a null value, and profileTypeConverter is never called.
        int __id1 = userProfileType != null ? __ID_profileType : 0;
        String emailAddress = entity.getEmailAddress();
        int __id2 = emailAddress != null ? __ID_emailAddress : 0;
        String defaultCardId = entity.getDefaultCardId();
        int __id3 = defaultCardId != null ? __ID_defaultCardId : 0;
        String resellerDiscountMessage = entity.getResellerDiscountMessage();
        int __id4 = resellerDiscountMessage != null ? __ID_resellerDiscountMessage : 0;

        collect400000(this.cursor, 0, 1,
                __id1, __id1 != 0 ? profileTypeConverter.convertToDatabaseValue(userProfileType) : null,
                __id2, emailAddress, __id3, defaultCardId, __id4, resellerDiscountMessage
        );
        String resellerDiscountItem = entity.getResellerDiscountItem();
        int __id5 = resellerDiscountItem != null ? __ID_resellerDiscountItem : 0;
        String resellerPromoCode = entity.getResellerPromoCode();
        int __id6 = resellerPromoCode != null ? __ID_resellerPromoCode : 0;
        String expenseManagerStatus = entity.getExpenseManagerStatus();
        int __id8 = expenseManagerStatus != null ? __ID_expenseManagerStatus : 0;
        UserProfile.ExpenseManagerType expenseManagerType = entity.getExpenseManagerType();
        int __id9 = expenseManagerType != null ? __ID_expenseManagerType : 0;

        // Flag 0 marks a middle call: the record opened by the first call stays open here and is
        // closed by the last call.
        collect400000(this.cursor, 0, 0,
                __id5, resellerDiscountItem, __id6, resellerPromoCode, __id8, expenseManagerStatus,
                __id9, __id9 != 0 ? expenseManagerTypeConverter.convertToDatabaseValue(expenseManagerType) : null
        );
        UserProfile.ExpenseSummaryFrequency expenseSummaryFrequency = entity.getExpenseSummaryFrequency();
        int __id11 = expenseSummaryFrequency != null ? __ID_expenseSummaryFrequency : 0;

        // The last call takes the key and the long values profileId and expenseManagerId, which
        // are declared as primitive long in UserProfile_ and so need no null check. A null
        // frequency sends id 0 with value 0; otherwise the converter's Integer is unboxed with
        // intValue.
        long insertedId = collect004000(this.cursor, entity.getId(), 2,
                __ID_profileId, entity.getProfileId(), __ID_expenseManagerId, entity.getExpenseManagerId(),
                __id11, __id11 != 0 ? expenseSummaryFrequencyConverter.convertToDatabaseValue(expenseSummaryFrequency).intValue() : 0,
                0, 0
        );
        // Writing back the returned id lets a new profile carry the key it was stored under.
        entity.setId(insertedId);
        return insertedId;
    }

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<UserProfile> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserProfileCursor(tx, cursor, boxStore);
        }
    }
}
