/*
 * Holds the ObjectBox schema description for SilentPushLogEntity: its database and entity names,
 * model entity id 33, six property descriptors, the id getter and the cursor factory the store
 * uses to read and write these objects. Each EntityInfo method returns one of these static
 * constants, so the store, queries and cursor all share one set of descriptors.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes (the schema of)/represents (and provides access to) an entity.
 */
public final class SilentPushLogEntity_ implements EntityInfo<SilentPushLogEntity> {

    /** Name of the entity in the database. */
    public static final String __DB_NAME = "SilentPushLogEntity";

    /** ID of the entity in the model. */
    public static final int __ENTITY_ID = 33;

    /** Name of the entity. */
    public static final String __ENTITY_NAME = "SilentPushLogEntity";

    /** Class of the entity. */
    public static final Class<SilentPushLogEntity> __ENTITY_CLASS = SilentPushLogEntity.class;

    /** Creates cursors to access this entity. */
    public static final CursorFactory<SilentPushLogEntity> __CURSOR_FACTORY = new SilentPushLogEntityCursor.Factory();

    /**
     * A {@link IdGetter} implementation to extract a primary key id from an entity.
     */
    static final SilentPushLogEntityIdGetter __ID_GETTER = new SilentPushLogEntityIdGetter();

    /**
     * Must be created before the Property fields below, because each one takes it as its owning
     * entity. Static fields initialise in text order, so moving this line below them would hand
     * them null.
     */
    public final static SilentPushLogEntity_ __INSTANCE = new SilentPushLogEntity_();

    /**
     * Arguments are owning entity, ordinal, model property id, Java type and name. The true flag
     * marks this as the primary key, and the last "id" is its database name.
     */
    public final static Property<SilentPushLogEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<SilentPushLogEntity> action = new Property<>(__INSTANCE, 1, 2, String.class, "action");

    public final static Property<SilentPushLogEntity> reservationId = new Property<>(__INSTANCE, 2, 3, String.class, "reservationId");

    public final static Property<SilentPushLogEntity> userId = new Property<>(__INSTANCE, 3, 4, String.class, "userId");

    public final static Property<SilentPushLogEntity> rawPayload = new Property<>(__INSTANCE, 4, 5, String.class, "rawPayload");

    public final static Property<SilentPushLogEntity> timestamp = new Property<>(__INSTANCE, 5, 6, long.class, "timestamp");

    /**
     * Kept in ordinal order, so index i holds the property whose ordinal is i (timestamp is
     * ordinal 5, index 5).
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            action,
            reservationId,
            userId,
            rawPayload,
            timestamp
    };

    public final static Property<SilentPushLogEntity> __ID_PROPERTY = id;

    /**
     * Reads the id straight from the entity. By ObjectBox convention an id of 0 marks an object
     * that has not been stored yet.
     */
    static final class SilentPushLogEntityIdGetter implements IdGetter<SilentPushLogEntity> {
        @Override
        public long getId(SilentPushLogEntity object) {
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
    public Class<SilentPushLogEntity> getEntityClass() {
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
    public IdGetter<SilentPushLogEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SilentPushLogEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
}
