/*
 * Describes UserEntity to ObjectBox: its names, model entity id 11, six property descriptors, the
 * id getter, the cursor factory and five to-many relation descriptors. Each relation descriptor
 * ties one list field on the entity to the target entity's descriptor and a relation id, so the
 * store can read and update a user's cards, wallets, profiles, saved places and vehicles.
 * UserEntityCursor takes its property ids from the fields here.
 */
package com.ixlelix.android.model;

import com.ixlelix.android.datamodel.OperatorLoyaltyProgram;
import com.ixlelix.android.datamodel.OperatorLoyaltyProgramConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Describes (the schema of)/represents (and provides access to) an entity.
 */
public final class UserEntity_ implements EntityInfo<UserEntity> {

    /** Name of the entity in the database. */
    public static final String __DB_NAME = "UserEntity";

    /** ID of the entity in the model. */
    public static final int __ENTITY_ID = 11;

    /** Name of the entity. */
    public static final String __ENTITY_NAME = "UserEntity";

    /** Class of the entity. */
    public static final Class<UserEntity> __ENTITY_CLASS = UserEntity.class;

    /** Creates cursors to access this entity. */
    public static final CursorFactory<UserEntity> __CURSOR_FACTORY = new UserEntityCursor.Factory();

    /**
     * A {@link IdGetter} implementation to extract a primary key id from an entity.
     */
    static final UserEntityIdGetter __ID_GETTER = new UserEntityIdGetter();

    /**
     * Must be created before the Property and RelationInfo fields, which all take it as their
     * owner. Static fields initialise top to bottom, and the relation fields come later, so they
     * see it set.
     */
    public final static UserEntity_ __INSTANCE = new UserEntity_();

    public final static Property<UserEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * userId is a separate long value stored next to the local primary key id; the two are not the
     * same number.
     */
    public final static Property<UserEntity> userId = new Property<>(__INSTANCE, 1, 2, long.class, "userId");

    public final static Property<UserEntity> emailAddress = new Property<>(__INSTANCE, 2, 3, String.class, "emailAddress");

    public final static Property<UserEntity> phoneNumber = new Property<>(__INSTANCE, 3, 4, String.class, "phoneNumber");

    public final static Property<UserEntity> isEmailVerificationRequired = new Property<>(__INSTANCE, 4, 5, boolean.class, "isEmailVerificationRequired");

    /**
     * Ordinal 5 but model id 8: ordinals count positions in __ALL_PROPERTIES, while ids come from
     * the model, so the two need not match. The entity holds an OperatorLoyaltyProgram, but the
     * database stores a String produced by OperatorLoyaltyProgramConverter, and the two trailing
     * class arguments record that mapping.
     */
    public final static Property<UserEntity> operatorLoyaltyProgram = new Property<>(__INSTANCE, 5, 8, String.class, "operatorLoyaltyProgram", false, "operatorLoyaltyProgram", OperatorLoyaltyProgramConverter.class, OperatorLoyaltyProgram.class);

    /**
     * Index equals ordinal. The relation fields are not listed here because they are not
     * properties of this entity.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            userId,
            emailAddress,
            phoneNumber,
            isEmailVerificationRequired,
            operatorLoyaltyProgram
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * Returns the entity's stored id. UserEntityCursor.getId delegates here.
     */
    static final class UserEntityIdGetter implements IdGetter<UserEntity> {
        @Override
        public long getId(UserEntity object) {
            return object.getId();
        }
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<UserEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<UserEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<UserEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Links users to CreditCardEntity under relation id 6. The getter gives the store the entity's
     * own list, so it can read the list and apply its queued changes.
     */
    public final static RelationInfo<UserEntity, CreditCardEntity> creditCards = new RelationInfo<>(__INSTANCE, CreditCardEntity_.__INSTANCE,
            new ToManyGetter<UserEntity, CreditCardEntity>() {
                @Override
                public List<CreditCardEntity> getToMany(UserEntity entity) {
                    return entity.creditCards;
                }
            }, 6);

    /**
     * Relation id 7, for wallets. The relation ids 6 to 10 belong to these relations and are
     * distinct from property ids.
     */
    public final static RelationInfo<UserEntity, CreditWalletEntity> creditWallets = new RelationInfo<>(__INSTANCE, CreditWalletEntity_.__INSTANCE,
            new ToManyGetter<UserEntity, CreditWalletEntity>() {
                @Override
                public List<CreditWalletEntity> getToMany(UserEntity entity) {
                    return entity.creditWallets;
                }
            }, 7);

    /**
     * Relation id 8 to UserProfileEntity, whose rows are written by UserProfileEntityCursor.
     */
    public final static RelationInfo<UserEntity, UserProfileEntity> profiles = new RelationInfo<>(__INSTANCE, UserProfileEntity_.__INSTANCE,
            new ToManyGetter<UserEntity, UserProfileEntity>() {
                @Override
                public List<UserProfileEntity> getToMany(UserEntity entity) {
                    return entity.profiles;
                }
            }, 8);

    /**
     * Relation id 9, for saved places.
     */
    public final static RelationInfo<UserEntity, SavedPlaceEntity> savedPlaces = new RelationInfo<>(__INSTANCE, SavedPlaceEntity_.__INSTANCE,
            new ToManyGetter<UserEntity, SavedPlaceEntity>() {
                @Override
                public List<SavedPlaceEntity> getToMany(UserEntity entity) {
                    return entity.savedPlaces;
                }
            }, 9);

    /**
     * Relation id 10, for vehicles; UserEntityCursor applies this list last in put.
     */
    public final static RelationInfo<UserEntity, VehicleEntity> vehicles = new RelationInfo<>(__INSTANCE, VehicleEntity_.__INSTANCE,
            new ToManyGetter<UserEntity, VehicleEntity>() {
                @Override
                public List<VehicleEntity> getToMany(UserEntity entity) {
                    return entity.vehicles;
                }
            }, 10);
}
