/*
 * Describes RedemptionEntity to ObjectBox with seven columns. The two slugs are kept as strings
 * through RedemptionSlugTypeConverter, and three long columns hold relation target ids. Three
 * RelationInfo objects tie each id column to its target type's metadata and to the matching ToOne
 * field on the entity, which they reach through a ToOneGetter. RedemptionEntityCursor reads its
 * property ids from the Property fields here.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "RedemptionEntity".
 */
public final class RedemptionEntity_ implements EntityInfo<RedemptionEntity> {
    public static final String __DB_NAME = "RedemptionEntity";

    public static final int __ENTITY_ID = 27;

    public static final String __ENTITY_NAME = "RedemptionEntity";

    public static final Class<RedemptionEntity> __ENTITY_CLASS = RedemptionEntity.class;

    public static final CursorFactory<RedemptionEntity> __CURSOR_FACTORY = new RedemptionEntityCursor.Factory();

    static final RedemptionEntityIdGetter __ID_GETTER = new RedemptionEntityIdGetter();

    /**
     * Must stay above the Property and RelationInfo fields, which take it as an argument. Static
     * fields initialize in textual order, so a later position would give them null.
     */
    public static final RedemptionEntity_ __INSTANCE = new RedemptionEntity_();

    /**
     * Ordinal 0 and property id 1, flagged as the id column.
     */
    public static final Property<RedemptionEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<RedemptionEntity> isEnabled = new Property<>(__INSTANCE, 1, 2, boolean.class, "isEnabled");

    /**
     * The column type is String while the Java field is a RedemptionSlug. The last two arguments
     * name the converter and the field type, and the cursor calls the converter only for non-null
     * slugs.
     */
    public static final Property<RedemptionEntity> entrySlug = new Property<>(__INSTANCE, 2, 3, String.class, "entrySlug", false, "entrySlug", RedemptionEntity.RedemptionSlugTypeConverter.class, RedemptionEntity.RedemptionSlug.class);

    public static final Property<RedemptionEntity> exitSlug = new Property<>(__INSTANCE, 3, 4, String.class, "exitSlug", false, "exitSlug", RedemptionEntity.RedemptionSlugTypeConverter.class, RedemptionEntity.RedemptionSlug.class);

    /**
     * The three relation id columns are longs holding the target row ids, and each one backs the
     * RelationInfo of the same name below.
     */
    public static final Property<RedemptionEntity> entryCredentialId = new Property<>(__INSTANCE, 4, 5, Long.TYPE, "entryCredentialId", true);

    public static final Property<RedemptionEntity> exitCredentialId = new Property<>(__INSTANCE, 5, 6, Long.TYPE, "exitCredentialId", true);

    public static final Property<RedemptionEntity> consequencesId = new Property<>(__INSTANCE, 6, 7, Long.TYPE, "consequencesId", true);

    /**
     * In ordinal order 0 to 6, matching the second constructor argument of each Property.
     */
    @SuppressWarnings("unchecked")
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        id,
        isEnabled,
        entrySlug,
        exitSlug,
        entryCredentialId,
        exitCredentialId,
        consequencesId
    };

    public static final Property<RedemptionEntity> __ID_PROPERTY = id;

    /**
     * Links RedemptionEntity to RedemptionCredentialEntity_ through entryCredentialId. The getter
     * casts its argument, so passing any other type throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public static final RelationInfo<RedemptionEntity, RedemptionCredentialEntity> entryCredential = new RelationInfo(__INSTANCE, RedemptionCredentialEntity_.__INSTANCE, entryCredentialId, new ToOneGetter() {
            @Override
            public ToOne getToOne(Object entity) {
                return ((RedemptionEntity) entity).entryCredential;
            }
        });

    /**
     * Same target type as entryCredential but its own id column, so entry and exit hold separate
     * target ids.
     */
    @SuppressWarnings("unchecked")
    public static final RelationInfo<RedemptionEntity, RedemptionCredentialEntity> exitCredential = new RelationInfo(__INSTANCE, RedemptionCredentialEntity_.__INSTANCE, exitCredentialId, new ToOneGetter() {
            @Override
            public ToOne getToOne(Object entity) {
                return ((RedemptionEntity) entity).exitCredential;
            }
        });

    /**
     * The only relation to RedemptionConsequencesEntity, with its target id held in
     * consequencesId.
     */
    @SuppressWarnings("unchecked")
    public static final RelationInfo<RedemptionEntity, RedemptionConsequencesEntity> consequences = new RelationInfo(__INSTANCE, RedemptionConsequencesEntity_.__INSTANCE, consequencesId, new ToOneGetter() {
            @Override
            public ToOne getToOne(Object entity) {
                return ((RedemptionEntity) entity).consequences;
            }
        });

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RedemptionEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RedemptionEntity> getCursorFactory() {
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
    public Class<RedemptionEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Shared with the cursor's ID_GETTER, so both read the id through getId on the entity.
     */
    static final class RedemptionEntityIdGetter implements IdGetter<RedemptionEntity> {
        @Override
        public long getId(RedemptionEntity object) {
            return object.getId();
        }
    }
}
