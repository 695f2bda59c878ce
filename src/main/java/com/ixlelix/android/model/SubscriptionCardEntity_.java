/*
 * Describes SubscriptionCardEntity to ObjectBox: its names, model entity id 23, nine property
 * descriptors, the id getter and the cursor factory. SubscriptionCardEntityCursor reads its
 * property ids from the fields here. The EntityInfo methods hand these same static objects to the
 * store, so changing an id or type here changes how every write is laid out.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes (the schema of)/represents (and provides access to) an entity.
 */
public final class SubscriptionCardEntity_ implements EntityInfo<SubscriptionCardEntity> {

    /** Name of the entity in the database. */
    public static final String __DB_NAME = "SubscriptionCardEntity";

    /** ID of the entity in the model. */
    public static final int __ENTITY_ID = 23;

    /** Name of the entity. */
    public static final String __ENTITY_NAME = "SubscriptionCardEntity";

    /** Class of the entity. */
    public static final Class<SubscriptionCardEntity> __ENTITY_CLASS = SubscriptionCardEntity.class;

    /** Creates cursors to access this entity. */
    public static final CursorFactory<SubscriptionCardEntity> __CURSOR_FACTORY = new SubscriptionCardEntityCursor.Factory();

    /**
     * A {@link IdGetter} implementation to extract a primary key id from an entity.
     */
    static final SubscriptionCardEntityIdGetter __ID_GETTER = new SubscriptionCardEntityIdGetter();

    /**
     * Must be initialised before the Property fields, which take it as their owner; static fields
     * initialise from top to bottom.
     */
    public final static SubscriptionCardEntity_ __INSTANCE = new SubscriptionCardEntity_();

    /**
     * Primary key with ordinal 0 and model id 1. The true flag marks it as the id, and "id" is its
     * column name.
     */
    public final static Property<SubscriptionCardEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<SubscriptionCardEntity> externalId = new Property<>(__INSTANCE, 1, 2, String.class, "externalId");

    /**
     * A boolean property. The cursor stores it in a long slot as 1 for true and 0 for false.
     */
    public final static Property<SubscriptionCardEntity> isDeleted = new Property<>(__INSTANCE, 2, 3, boolean.class, "isDeleted");

    public final static Property<SubscriptionCardEntity> brand = new Property<>(__INSTANCE, 3, 4, String.class, "brand");

    public final static Property<SubscriptionCardEntity> cardType = new Property<>(__INSTANCE, 4, 5, String.class, "cardType");

    /**
     * expMonth and expYear are primitive ints, so they can never be null. The cursor writes both
     * on every put through long slots, with no null check.
     */
    public final static Property<SubscriptionCardEntity> expMonth = new Property<>(__INSTANCE, 5, 6, int.class, "expMonth");

    public final static Property<SubscriptionCardEntity> expYear = new Property<>(__INSTANCE, 6, 7, int.class, "expYear");

    public final static Property<SubscriptionCardEntity> lastFour = new Property<>(__INSTANCE, 7, 8, String.class, "lastFour");

    public final static Property<SubscriptionCardEntity> paypalEmail = new Property<>(__INSTANCE, 8, 9, String.class, "paypalEmail");

    /**
     * Ordered by ordinal: index i holds the property with ordinal i, which here has model id i +
     * 1.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            externalId,
            isDeleted,
            brand,
            cardType,
            expMonth,
            expYear,
            lastFour,
            paypalEmail
    };

    public final static Property<SubscriptionCardEntity> __ID_PROPERTY = id;

    /**
     * Returns the entity's stored id. The cursor's getId delegates here through __ID_GETTER.
     */
    static final class SubscriptionCardEntityIdGetter implements IdGetter<SubscriptionCardEntity> {
        @Override
        public long getId(SubscriptionCardEntity object) {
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
    public Class<SubscriptionCardEntity> getEntityClass() {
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

    /**
     * Returns the same descriptor object as id.
     */
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SubscriptionCardEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SubscriptionCardEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
