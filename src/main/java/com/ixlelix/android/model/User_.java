package com.ixlelix.android.model;

import io.objectbox.d_2;
import io.objectbox.h_2;

import java.util.List;

import lc.b_2;
import lc.c_2;
import lc.g_2;

import pc.a_2;

/**
 * Metadata for the User entity. It has five stored properties and five list relations that read
 * User's public list fields.
 */
public final class User_ implements d_2 {

    public final static String __DB_NAME = "User";
    public final static int __ENTITY_ID = 11;
    public final static String __ENTITY_NAME = "User";
    public final static Class<User> __ENTITY_CLASS = User.class;
    public final static b_2 __CURSOR_FACTORY = new UserCursor.Factory();
    final static UserIdGetter __ID_GETTER = new UserIdGetter();
    /**
     * This must be declared before the property and relation fields. Static initialization runs
     * top to bottom, and each of those fields passes __INSTANCE to its constructor.
     */
    public final static User_ __INSTANCE = new User_();

    /**
     * The second argument is the slot in __ALL_PROPERTIES (0 to 4), and the third runs 1 to 5
     * here. The relations below continue the numbering with 6 to 10, so a new property must not
     * reuse those numbers.
     */
    public final static h_2 id =
            new h_2(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static h_2 userId =
            new h_2(__INSTANCE, 1, 2, long.class, "userId");

    public final static h_2 emailAddress =
            new h_2(__INSTANCE, 2, 3, String.class, "emailAddress");

    public final static h_2 phoneNumber =
            new h_2(__INSTANCE, 3, 4, String.class, "phoneNumber");

    public final static h_2 isEmailVerificationRequired =
            new h_2(__INSTANCE, 4, 5, boolean.class, "isEmailVerificationRequired");

    /**
     * Entries stay in slot order, id through isEmailVerificationRequired.
     */
    public final static h_2[] __ALL_PROPERTIES = new h_2[]{
            id,
            userId,
            emailAddress,
            phoneNumber,
            isEmailVerificationRequired
    };

    public final static h_2 __ID_PROPERTY = id;

    /**
     * The trailing number (6) comes after the highest property number, 5. Each relation below
     * takes the next one, up to 10 for vehicles.
     */
    public final static a_2 creditCards =
            new a_2(__INSTANCE, CreditCard_.__INSTANCE,
                    new g_2() {
                        @Override
                        public List getToMany(Object entity) {
                            // This returns the entity's own list field, not a copy. The field name
                            // must stay in step with User.
                            return ((User) entity).creditCards;
                        }
                    }, 6);

    public final static a_2 creditWallets =
            new a_2(__INSTANCE, CreditWallet_.__INSTANCE,
                    new g_2() {
                        @Override
                        public List getToMany(Object entity) {
                            return ((User) entity).creditWallets;
                        }
                    }, 7);

    public final static a_2 profiles =
            new a_2(__INSTANCE, UserProfile_.__INSTANCE,
                    new g_2() {
                        @Override
                        public List getToMany(Object entity) {
                            return ((User) entity).profiles;
                        }
                    }, 8);

    public final static a_2 savedPlaces =
            new a_2(__INSTANCE, SavedPlace_.__INSTANCE,
                    new g_2() {
                        @Override
                        public List getToMany(Object entity) {
                            return ((User) entity).savedPlaces;
                        }
                    }, 9);

    public final static a_2 vehicles =
            new a_2(__INSTANCE, Vehicle_.__INSTANCE,
                    new g_2() {
                        @Override
                        public List getToMany(Object entity) {
                            return ((User) entity).vehicles;
                        }
                    }, 10);

    @Override
    public h_2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public b_2 getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public c_2 getIdGetter() {
        return __ID_GETTER;
    }

    public h_2 getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<User> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Throws ClassCastException for anything that is not a User.
     */
    static final class UserIdGetter implements c_2 {
        @Override
        public long getId(Object object) {
            return ((User) object).getId();
        }
    }


}
