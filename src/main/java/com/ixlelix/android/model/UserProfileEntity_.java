/*
 * Describes how UserProfileEntity maps onto the ObjectBox store: its store name, its entity id,
 * and one Property per persisted field. Each Property carries a position, a model id, a Java type
 * and, for enum-like fields, a converter class. The object-box runtime gets these facts through
 * the EntityInfo getters on the single __INSTANCE. It also gets a cursor factory for writing rows
 * and an IdGetter that reads the key from an entity. All state is static and final, so every
 * caller shares the same objects.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * The getters return the static fields below unchanged, so changing a constant changes what the
 * store sees for this entity.
 */
public final class UserProfileEntity_ implements EntityInfo<UserProfileEntity> {

    public static final String __DB_NAME = "UserProfileEntity";

    /**
     * The model id for this entity, kept apart from the 13 and 14 used by UserSearchEntity_ and
     * VehicleEntity_ in this package.
     */
    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "UserProfileEntity";

    public static final Class<UserProfileEntity> __ENTITY_CLASS = UserProfileEntity.class;

    public static final CursorFactory<UserProfileEntity> __CURSOR_FACTORY = new UserProfileEntityCursor.Factory();

    static final UserProfileEntityIdGetter __ID_GETTER = new UserProfileEntityIdGetter();

    /**
     * Must stay above the Property fields, which pass it to their constructors. Java runs static
     * initializers in textual order, so moving it lower would hand them null.
     */
    public static final UserProfileEntity_ __INSTANCE = new UserProfileEntity_();

    /**
     * The arguments are position 0 in __ALL_PROPERTIES, model id 1, a long Java type, and name
     * "id". The true flag marks this as the key property, which __ID_PROPERTY and getIdProperty
     * later point at.
     */
    public static final Property<UserProfileEntity> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<UserProfileEntity> profileId =
            new Property<>(__INSTANCE, 1, 2, long.class, "profileId");

    /**
     * Stored as a String column. UserProfileTypeConverter maps it to and from
     * UserProfileEntity.UserProfileType, which is the type the entity holds.
     */
    public static final Property<UserProfileEntity> profileType =
            new Property<>(__INSTANCE, 2, 3, String.class, "profileType", false, "profileType",
                                         UserProfileEntity.UserProfileTypeConverter.class,
                                         UserProfileEntity.UserProfileType.class);

    public static final Property<UserProfileEntity> emailAddress =
            new Property<>(__INSTANCE, 3, 4, String.class, "emailAddress");

    public static final Property<UserProfileEntity> defaultCardId =
            new Property<>(__INSTANCE, 4, 5, String.class, "defaultCardId");

    public static final Property<UserProfileEntity> resellerDiscountMessage =
            new Property<>(__INSTANCE, 5, 6, String.class, "resellerDiscountMessage");

    public static final Property<UserProfileEntity> resellerDiscountItem =
            new Property<>(__INSTANCE, 6, 7, String.class, "resellerDiscountItem");

    public static final Property<UserProfileEntity> resellerPromoCode =
            new Property<>(__INSTANCE, 7, 8, String.class, "resellerPromoCode");

    public static final Property<UserProfileEntity> expenseManagerId =
            new Property<>(__INSTANCE, 8, 9, long.class, "expenseManagerId");

    public static final Property<UserProfileEntity> expenseManagerStatus =
            new Property<>(__INSTANCE, 9, 10, String.class, "expenseManagerStatus");

    public static final Property<UserProfileEntity> expenseManagerType =
            new Property<>(__INSTANCE, 10, 11, String.class, "expenseManagerType", false, "expenseManagerType",
                                         UserProfileEntity.ExpenseManagerTypeConverter.class,
                                         UserProfileEntity.ExpenseManagerType.class);

    /**
     * Unlike the two other converted properties, this one is stored as an int column.
     * ExpenseSummaryFrequencyConverter maps between that int and the ExpenseSummaryFrequency type.
     */
    public static final Property<UserProfileEntity> expenseSummaryFrequency =
            new Property<>(__INSTANCE, 11, 12, int.class, "expenseSummaryFrequency", false, "expenseSummaryFrequency",
                                         UserProfileEntity.ExpenseSummaryFrequencyConverter.class,
                                         UserProfileEntity.ExpenseSummaryFrequency.class);

    /**
     * The order must follow the position argument of each Property, with index 0 for id through
     * index 11 for expenseSummaryFrequency. Inserting a property means renumbering the positions
     * to match.
     */
    @SuppressWarnings("unchecked")
    public static final Property<UserProfileEntity>[] __ALL_PROPERTIES = new Property[]{
            UserProfileEntity_.id,
            UserProfileEntity_.profileId,
            UserProfileEntity_.profileType,
            UserProfileEntity_.emailAddress,
            UserProfileEntity_.defaultCardId,
            UserProfileEntity_.resellerDiscountMessage,
            UserProfileEntity_.resellerDiscountItem,
            UserProfileEntity_.resellerPromoCode,
            UserProfileEntity_.expenseManagerId,
            UserProfileEntity_.expenseManagerStatus,
            UserProfileEntity_.expenseManagerType,
            UserProfileEntity_.expenseSummaryFrequency,
    };

    /**
     * Aliases id instead of building a second Property, so key lookups and property lookups use
     * the same object.
     */
    public static final Property<UserProfileEntity> __ID_PROPERTY = UserProfileEntity_.id;

    @Override
    public Property<UserProfileEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<UserProfileEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<UserProfileEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public CursorFactory<UserProfileEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserProfileEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Reads the key straight from the entity. getIdGetter hands out the one shared instance of
     * this stateless class.
     */
    static final class UserProfileEntityIdGetter implements IdGetter<UserProfileEntity> {
        @Override
        public long getId(UserProfileEntity object) {
            return object.getId();
        }

    }

}
