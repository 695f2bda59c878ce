/*
 * Describes the User entity to ObjectBox through one shared instance. That instance carries the
 * table name, the entity id, the cursor factory, the id getter, five scalar properties and five
 * standalone to-many relations. The relations point to CreditCard, CreditWallet, UserProfile,
 * SavedPlace and Vehicle. The store reads this metadata through the EntityInfo getters, and
 * queries use the static Property fields as column references.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;

import io.objectbox.relation.RelationInfo;

public final class User_ implements EntityInfo {

    public final static String __DB_NAME = "User";
    public final static int __ENTITY_ID = 11;
    public final static String __ENTITY_NAME = "User";
    public final static Class<User> __ENTITY_CLASS = User.class;
    public final static CursorFactory __CURSOR_FACTORY = new UserCursor.Factory();
    final static UserIdGetter __ID_GETTER = new UserIdGetter();
    /**
     * __INSTANCE comes before the Property and RelationInfo fields because they pass it by simple
     * name; placing it after them would be an illegal forward reference.
     */
    public final static User_ __INSTANCE = new User_();

    /**
     * The true flag makes id the ObjectBox primary key. It is separate from userId, a plain long
     * column with model id 2.
     */
    public final static Property id =
            new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property userId =
            new Property(__INSTANCE, 1, 2, long.class, "userId");

    public final static Property emailAddress =
            new Property(__INSTANCE, 2, 3, String.class, "emailAddress");

    public final static Property phoneNumber =
            new Property(__INSTANCE, 3, 4, String.class, "phoneNumber");

    public final static Property isEmailVerificationRequired =
            new Property(__INSTANCE, 4, 5, boolean.class, "isEmailVerificationRequired");

    /**
     * Entries follow the positions 0 to 4 given as the second argument of each Property.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            userId,
            emailAddress,
            phoneNumber,
            isEmailVerificationRequired
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * This is a standalone to-many relation with relation id 6, so no property of User stores the
     * target ids. The getter exposes the entity's creditCards list so ObjectBox can load and save
     * the links.
     */
    public final static RelationInfo creditCards =
            new RelationInfo(__INSTANCE, CreditCard_.__INSTANCE,
                    new ToManyGetter() {
                        @Override
                        public List getToMany(Object entity) {
                            return ((User) entity).creditCards;
                        }
                    }, 6);

    /**
     * Each relation takes its own numeric id in declaration order, from 6 for creditCards up to 10
     * for vehicles.
     */
    public final static RelationInfo creditWallets =
            new RelationInfo(__INSTANCE, CreditWallet_.__INSTANCE,
                    new ToManyGetter() {
                        @Override
                        public List getToMany(Object entity) {
                            return ((User) entity).creditWallets;
                        }
                    }, 7);

    public final static RelationInfo profiles =
            new RelationInfo(__INSTANCE, UserProfile_.__INSTANCE,
                    new ToManyGetter() {
                        @Override
                        public List getToMany(Object entity) {
                            return ((User) entity).profiles;
                        }
                    }, 8);

    /**
     * This relation links to the same SavedPlace entity that UserSearch_ reaches through its
     * to-one savedPlace. The two relations are separate links.
     */
    public final static RelationInfo savedPlaces =
            new RelationInfo(__INSTANCE, SavedPlace_.__INSTANCE,
                    new ToManyGetter() {
                        @Override
                        public List getToMany(Object entity) {
                            return ((User) entity).savedPlaces;
                        }
                    }, 9);

    public final static RelationInfo vehicles =
            new RelationInfo(__INSTANCE, Vehicle_.__INSTANCE,
                    new ToManyGetter() {
                        @Override
                        public List getToMany(Object entity) {
                            return ((User) entity).vehicles;
                        }
                    }, 10);

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    public Property getIdProperty() {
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
     * The cast is unchecked, so passing anything other than a User throws ClassCastException.
     */
    static final class UserIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return ((User) object).getId();
        }
    }


}
