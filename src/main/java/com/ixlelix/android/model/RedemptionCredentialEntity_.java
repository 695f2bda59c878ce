/*
 * Metadata ObjectBox uses for RedemptionCredentialEntity: the entity name, numeric id 26, five
 * columns each with an ordinal and a property id, the id column, an id reader and the cursor
 * factory. RedemptionCredentialEntityCursor takes its column ids from the Property fields here and
 * passes __INSTANCE to its superclass.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "RedemptionCredentialEntity".
 */
public final class RedemptionCredentialEntity_ implements EntityInfo<RedemptionCredentialEntity> {
    public static final String __DB_NAME = "RedemptionCredentialEntity";

    public static final int __ENTITY_ID = 26;

    public static final String __ENTITY_NAME = "RedemptionCredentialEntity";

    public static final Class<RedemptionCredentialEntity> __ENTITY_CLASS = RedemptionCredentialEntity.class;

    public static final CursorFactory<RedemptionCredentialEntity> __CURSOR_FACTORY = new RedemptionCredentialEntityCursor.Factory();

    static final RedemptionCredentialEntityIdGetter __ID_GETTER = new RedemptionCredentialEntityIdGetter();

    /**
     * Declared ahead of the Property fields because each of them is built from it. Java runs
     * static initializers top to bottom, so a later position would leave them holding null.
     */
    public static final RedemptionCredentialEntity_ __INSTANCE = new RedemptionCredentialEntity_();

    /**
     * The id column: ordinal 0, property id 1, type long, marked as the id, with column name id.
     */
    public static final Property<RedemptionCredentialEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Four boolean credential flags at ordinals 1 to 4 with property ids 2 to 5.
     * RedemptionEntity's entryCredential and exitCredential relations point at rows of this type.
     */
    public static final Property<RedemptionCredentialEntity> qrCode = new Property<>(__INSTANCE, 1, 2, boolean.class, "qrCode");

    public static final Property<RedemptionCredentialEntity> licensePlate = new Property<>(__INSTANCE, 2, 3, boolean.class, "licensePlate");

    public static final Property<RedemptionCredentialEntity> rentalId = new Property<>(__INSTANCE, 3, 4, boolean.class, "rentalId");

    public static final Property<RedemptionCredentialEntity> ticket = new Property<>(__INSTANCE, 4, 5, boolean.class, "ticket");

    /**
     * Kept in ordinal order and returned as-is by getAllProperties, so every caller shares this
     * one array.
     */
    @SuppressWarnings("unchecked")
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        id,
        qrCode,
        licensePlate,
        rentalId,
        ticket
    };

    public static final Property<RedemptionCredentialEntity> __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RedemptionCredentialEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RedemptionCredentialEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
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
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<RedemptionCredentialEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    static final class RedemptionCredentialEntityIdGetter implements IdGetter<RedemptionCredentialEntity> {
        @Override
        public long getId(RedemptionCredentialEntity object) {
            return object.getId();
        }
    }
}
