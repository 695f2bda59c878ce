package com.ixlelix.android.model;

import io.objectbox.d_2;
import io.objectbox.h_2;

import lc.b_2;
import lc.c_2;

/**
 * Schema metadata for UserProfile: entity id, names, cursor factory and twelve property
 * descriptors.
 */
public final class UserProfile_ implements d_2 {
    public static final String __DB_NAME = "UserProfile";
    /**
     * Entity id 12 is part of the stored model and has to stay fixed across releases.
     */
    public static final int __ENTITY_ID = 12;
    public static final String __ENTITY_NAME = "UserProfile";
    public static final Class<UserProfile> __ENTITY_CLASS = UserProfile.class;
    public static final b_2 __CURSOR_FACTORY = new UserProfileCursor.Factory();
    static final UserProfile_.UserProfileIdGetter __ID_GETTER = new UserProfile_.UserProfileIdGetter();
    /**
     * Built before the static block, because every descriptor there refers to this instance.
     */
    public static final UserProfile_ __INSTANCE = new UserProfile_();
    public static final h_2 id;
    public static final h_2 profileId;
    public static final h_2 profileType;
    public static final h_2 emailAddress;
    public static final h_2 defaultCardId;
    public static final h_2 resellerDiscountMessage;
    public static final h_2 resellerDiscountItem;
    public static final h_2 resellerPromoCode;
    public static final h_2 expenseManagerId;
    public static final h_2 expenseManagerStatus;
    public static final h_2 expenseManagerType;
    public static final h_2 expenseSummaryFrequency;
    public static final h_2[] __ALL_PROPERTIES;
    public static final h_2 __ID_PROPERTY;

    static {
        // Arguments are the ordinal, the property id the cursor reads via .c, the Java type and
        // the name; true marks id as the key.
        id = new h_2(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        profileId = new h_2(__INSTANCE, 1, 2, Long.TYPE, "profileId");
        // Profile type and expense manager type are stored as String and mapped back to their
        // enums by the named converters.
        profileType = new h_2(__INSTANCE, 2, 3, String.class, "profileType", false, "profileType", UserProfile.UserProfileTypeConverter.class, UserProfile.UserProfileType.class);
        emailAddress = new h_2(__INSTANCE, 3, 4, String.class, "emailAddress");
        defaultCardId = new h_2(__INSTANCE, 4, 5, String.class, "defaultCardId");
        resellerDiscountMessage = new h_2(__INSTANCE, 5, 6, String.class, "resellerDiscountMessage");
        resellerDiscountItem = new h_2(__INSTANCE, 6, 7, String.class, "resellerDiscountItem");
        resellerPromoCode = new h_2(__INSTANCE, 7, 8, String.class, "resellerPromoCode");
        // expenseManagerId is a primitive long, so it is always written, with no null check in the
        // cursor.
        expenseManagerId = new h_2(__INSTANCE, 8, 9, Long.TYPE, "expenseManagerId");
        expenseManagerStatus = new h_2(__INSTANCE, 9, 10, String.class, "expenseManagerStatus");
        expenseManagerType = new h_2(__INSTANCE, 10, 11, String.class, "expenseManagerType", false, "expenseManagerType", UserProfile.ExpenseManagerTypeConverter.class, UserProfile.ExpenseManagerType.class);
        // Frequency is kept as an int column; the converter maps between it and the
        // ExpenseSummaryFrequency enum.
        expenseSummaryFrequency = new h_2(__INSTANCE, 11, 12, Integer.TYPE, "expenseSummaryFrequency", false, "expenseSummaryFrequency", UserProfile.ExpenseSummaryFrequencyConverter.class, UserProfile.ExpenseSummaryFrequency.class);
        // Array order matches ordinals 0 through 11; getAllProperties hands out this shared array.
        __ALL_PROPERTIES = new h_2[]{id, profileId, profileType, emailAddress, defaultCardId, resellerDiscountMessage, resellerDiscountItem, resellerPromoCode, expenseManagerId, expenseManagerStatus, expenseManagerType, expenseSummaryFrequency};
        __ID_PROPERTY = id;
    }

    @Override
    public final h_2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public final h_2 getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public final b_2 getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final c_2 getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public final int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public final String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public final Class<UserProfile> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public final String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads the key from the entity; 0 means the profile has not been stored yet.
     */
    static final class UserProfileIdGetter implements c_2 {
        UserProfileIdGetter() {
        }

        @Override
        public long getId(Object o) {
            // Throws ClassCastException if given anything other than a UserProfile.
            return getId((UserProfile) o);
        }

        public final long getId(UserProfile entity) {
            return entity.getId();
        }
    }
}
