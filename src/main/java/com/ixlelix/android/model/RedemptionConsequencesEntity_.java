/*
 * Describes the RedemptionConsequencesEntity type to ObjectBox: its name, its numeric entity id,
 * five columns each with an ordinal and a property id, which column is the id, how to read an
 * object's id and which factory builds its cursor. RedemptionConsequencesEntityCursor reads its
 * property ids from the Property fields here. Each getter below returns one of these static
 * fields.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "RedemptionConsequencesEntity".
 */
public final class RedemptionConsequencesEntity_ implements EntityInfo<RedemptionConsequencesEntity> {
    public static final String __DB_NAME = "RedemptionConsequencesEntity";

    public static final int __ENTITY_ID = 25;

    public static final String __ENTITY_NAME = "RedemptionConsequencesEntity";

    public static final Class<RedemptionConsequencesEntity> __ENTITY_CLASS = RedemptionConsequencesEntity.class;

    public static final CursorFactory<RedemptionConsequencesEntity> __CURSOR_FACTORY = new RedemptionConsequencesEntityCursor.Factory();

    static final RedemptionConsequencesEntityIdGetter __ID_GETTER = new RedemptionConsequencesEntityIdGetter();

    /**
     * __INSTANCE must stay above the Property fields, because each of them is built from it. Java
     * runs static initializers in textual order, so moving this line down would hand them null.
     */
    public static final RedemptionConsequencesEntity_ __INSTANCE = new RedemptionConsequencesEntity_();

    /**
     * Arguments are ordinal 0, property id 1, the Java type, the name, true to mark it as the id,
     * and the column name.
     */
    public static final Property<RedemptionConsequencesEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The four flags sit at ordinals 1 to 4 with property ids 2 to 5. Those ids are the ones the
     * cursor passes to collect004000.
     */
    public static final Property<RedemptionConsequencesEntity> ticket = new Property<>(__INSTANCE, 1, 2, boolean.class, "ticket");

    public static final Property<RedemptionConsequencesEntity> tow = new Property<>(__INSTANCE, 2, 3, boolean.class, "tow");

    public static final Property<RedemptionConsequencesEntity> boot = new Property<>(__INSTANCE, 3, 4, boolean.class, "boot");

    public static final Property<RedemptionConsequencesEntity> chargedAtExit = new Property<>(__INSTANCE, 4, 5, boolean.class, "chargedAtExit");

    /**
     * Listed in ordinal order, 0 to 4, and returned as-is by getAllProperties.
     */
    @SuppressWarnings("unchecked")
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        id,
        ticket,
        tow,
        boot,
        chargedAtExit
    };

    public static final Property<RedemptionConsequencesEntity> __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RedemptionConsequencesEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RedemptionConsequencesEntity> getCursorFactory() {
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
    public Class<RedemptionConsequencesEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Reads the id through the entity's getter. The cursor's getId delegates to this same
     * instance.
     */
    static final class RedemptionConsequencesEntityIdGetter implements IdGetter<RedemptionConsequencesEntity> {
        @Override
        public long getId(RedemptionConsequencesEntity object) {
            return object.getId();
        }
    }
}
