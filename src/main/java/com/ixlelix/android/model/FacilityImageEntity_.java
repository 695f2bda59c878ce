/*
 * Describes FacilityImageEntity to ObjectBox: its names, its entity id, its four properties, an id
 * reader and the FacilityImageEntityCursor factory. The cursor takes its property ids from the
 * fields here, and the store reaches the cursor through getCursorFactory.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "FacilityImageEntity".
 */
public final class FacilityImageEntity_ implements EntityInfo<FacilityImageEntity> {

    public static final String __DB_NAME = "FacilityImageEntity";
    public static final int __ENTITY_ID = 15;
    public static final String __ENTITY_NAME = "FacilityImageEntity";

    // Leave initializers at the top
    public static final Class<FacilityImageEntity> __ENTITY_CLASS = FacilityImageEntity.class;
    public static final CursorFactory<FacilityImageEntity> __CURSOR_FACTORY = new FacilityImageEntityCursor.Factory();
    static final FacilityImageEntityIdGetter __ID_GETTER = new FacilityImageEntityIdGetter();
    /**
     * Created after the factory and the id getter but before the properties, because static fields
     * initialize in source order and each Property needs a non-null owner.
     */
    public static final FacilityImageEntity_ __INSTANCE = new FacilityImageEntity_();

    public static final Property<FacilityImageEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");
    /**
     * In this type ordinal and id do not line up: imageId is ordinal 1 but property id 4, while
     * url and urlTemplate have ids 2 and 3. Code that names a stored field must therefore use .id,
     * never the position.
     */
    public static final Property<FacilityImageEntity> imageId = new Property<>(__INSTANCE, 1, 4, String.class,
            "imageId");
    public static final Property<FacilityImageEntity> url = new Property<>(__INSTANCE, 2, 2, String.class, "url");
    public static final Property<FacilityImageEntity> urlTemplate = new Property<>(__INSTANCE, 3, 3, String.class,
            "urlTemplate");

    /**
     * Listed in ordinal order, not in property id order.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            imageId,
            url,
            urlTemplate
    };

    public static final Property<FacilityImageEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "FacilityImageEntity";
    }

    @Override
    public int getEntityId() {
        // Must stay equal to __ENTITY_ID, and getEntityName and getDbName likewise repeat the two
        // name constants.
        return 15;
    }

    @Override
    public Class<FacilityImageEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "FacilityImageEntity";
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<FacilityImageEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FacilityImageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FacilityImageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    static final class FacilityImageEntityIdGetter implements IdGetter<FacilityImageEntity> {
        @Override
        public long getId(FacilityImageEntity object) {
            // Returns the id as stored on the object, which is 0 until a first put assigns one.
            return object.getId();
        }
    }

}
