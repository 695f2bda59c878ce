/*
 * Describes the UserProfile entity to ObjectBox: its database and entity name, entity id 12, its
 * class, the cursor factory, the id getter and twelve Property descriptors. The static block
 * builds the descriptors with ordinals 0 to 11 and property ids 1 to 12, and marks id as the key.
 * UserProfileCursor copies these ids when it loads and uses them to label each value it writes.
 * Every getter returns one of these constants, so all callers share the single description held in
 * __INSTANCE.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Holds no per-instance state, and the class creates only __INSTANCE.
 */
public final class UserProfile_ implements EntityInfo {
    public static final String __DB_NAME = "UserProfile";
    public static final int __ENTITY_ID = 12;
    public static final String __ENTITY_NAME = "UserProfile";
    public static final Class<UserProfile> __ENTITY_CLASS = UserProfile.class;
    public static final CursorFactory __CURSOR_FACTORY = new UserProfileCursor.Factory();
    static final UserProfile_.UserProfileIdGetter __ID_GETTER = new UserProfile_.UserProfileIdGetter();
    /**
     * __INSTANCE comes before the static block, so each Property is built with a non-null owner.
     */
    public static final UserProfile_ __INSTANCE = new UserProfile_();
    public static final Property id;
    public static final Property profileId;
    public static final Property profileType;
    public static final Property emailAddress;
    public static final Property defaultCardId;
    public static final Property resellerDiscountMessage;
    public static final Property resellerDiscountItem;
    public static final Property resellerPromoCode;
    public static final Property expenseManagerId;
    public static final Property expenseManagerStatus;
    public static final Property expenseManagerType;
    public static final Property expenseSummaryFrequency;
    public static final Property[] __ALL_PROPERTIES;
    public static final Property __ID_PROPERTY;

    static {
        // Arguments are the ordinal, the property id the cursor reads via .id, the Java type and
        // the name; true marks id as the key.
        id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        profileId = new Property(__INSTANCE, 1, 2, Long.TYPE, "profileId");
        // profileType, and expenseManagerType below, are strings in the store and enums on
        // UserProfile, mapped through the named converter classes.
        profileType = new Property(__INSTANCE, 2, 3, String.class, "profileType", false, "profileType", UserProfile.UserProfileTypeConverter.class, UserProfile.UserProfileType.class);
        emailAddress = new Property(__INSTANCE, 3, 4, String.class, "emailAddress");
        defaultCardId = new Property(__INSTANCE, 4, 5, String.class, "defaultCardId");
        resellerDiscountMessage = new Property(__INSTANCE, 5, 6, String.class, "resellerDiscountMessage");
        resellerDiscountItem = new Property(__INSTANCE, 6, 7, String.class, "resellerDiscountItem");
        resellerPromoCode = new Property(__INSTANCE, 7, 8, String.class, "resellerPromoCode");
        expenseManagerId = new Property(__INSTANCE, 8, 9, Long.TYPE, "expenseManagerId");
        expenseManagerStatus = new Property(__INSTANCE, 9, 10, String.class, "expenseManagerStatus");
        expenseManagerType = new Property(__INSTANCE, 10, 11, String.class, "expenseManagerType", false, "expenseManagerType", UserProfile.ExpenseManagerTypeConverter.class, UserProfile.ExpenseManagerType.class);
        // expenseSummaryFrequency is the only converted property stored as an int; its converter
        // yields an Integer, which the cursor unboxes into an int slot.
        expenseSummaryFrequency = new Property(__INSTANCE, 11, 12, Integer.TYPE, "expenseSummaryFrequency", false, "expenseSummaryFrequency", UserProfile.ExpenseSummaryFrequencyConverter.class, UserProfile.ExpenseSummaryFrequency.class);
        // The array order follows the ordinals, so for example __ALL_PROPERTIES[8] is
        // expenseManagerId.
        __ALL_PROPERTIES = new Property[]{id, profileId, profileType, emailAddress, defaultCardId, resellerDiscountMessage, resellerDiscountItem, resellerPromoCode, expenseManagerId, expenseManagerStatus, expenseManagerType, expenseSummaryFrequency};
        __ID_PROPERTY = id;
    }

    @Override
    public final Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Returns the same Property as __ALL_PROPERTIES[0].
     */
    public final Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public final CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final IdGetter getIdGetter() {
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

    static final class UserProfileIdGetter implements IdGetter {
        UserProfileIdGetter() {
        }

        @Override
        public long getId(Object o) {
            // Casts the untyped argument and delegates to the typed overload; an object that is
            // not a UserProfile fails with ClassCastException.
            return getId((UserProfile) o);
        }

        public final long getId(UserProfile entity) {
            return entity.getId();
        }
    }
}
