/*
 * Describes the stored layout of FavoriteSpotImageEntity for the ObjectBox store. It gives the id,
 * three string fields and three int fields, each as a Property with an ordinal and a model id.
 * FavoriteSpotImageEntityCursor reads those ids when it writes. FavoriteSpotEntity_ points its
 * images relation at this class's instance.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FavoriteSpotImageEntity_ implements EntityInfo<FavoriteSpotImageEntity> {

    public static final String __DB_NAME = "FavoriteSpotImageEntity";

    public static final int __ENTITY_ID = 36;

    public static final String __ENTITY_NAME = "FavoriteSpotImageEntity";

    public static final Class<FavoriteSpotImageEntity> __ENTITY_CLASS = FavoriteSpotImageEntity.class;

    /**
     * The cursor factory lets the store create a FavoriteSpotImageEntityCursor for each
     * transaction.
     */
    public static final CursorFactory<FavoriteSpotImageEntity> __CURSOR_FACTORY = new FavoriteSpotImageEntityCursor.Factory();

    static final FavoriteSpotImageEntityIdGetter __ID_GETTER = new FavoriteSpotImageEntityIdGetter();

    /**
     * Declared ahead of the properties, which each need this non-null instance when they are
     * built.
     */
    public final static FavoriteSpotImageEntity_ __INSTANCE = new FavoriteSpotImageEntity_();

    public final static Property<FavoriteSpotImageEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<FavoriteSpotImageEntity> imageId = new Property<>(__INSTANCE, 1, 2, String.class, "imageId");

    public final static Property<FavoriteSpotImageEntity> version = new Property<>(__INSTANCE, 2, 3, String.class, "version");

    /**
     * The field is declared as int here, but the cursor passes its value through a long slot.
     */
    public final static Property<FavoriteSpotImageEntity> centerX = new Property<>(__INSTANCE, 3, 4, int.class, "centerX");

    public final static Property<FavoriteSpotImageEntity> centerY = new Property<>(__INSTANCE, 4, 5, int.class, "centerY");

    public final static Property<FavoriteSpotImageEntity> order = new Property<>(__INSTANCE, 5, 6, int.class, "order");

    public final static Property<FavoriteSpotImageEntity> urlTemplate = new Property<>(__INSTANCE, 6, 7, String.class, "urlTemplate");

    /**
     * Entries follow ordinals 0 through 6, and the array has to come after the property fields it
     * collects.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        imageId,
        version,
        centerX,
        centerY,
        order,
        urlTemplate
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<FavoriteSpotImageEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FavoriteSpotImageEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FavoriteSpotImageEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }


    /**
     * Returns the entity's own getId value. The cursor relies on it to fill in the key for each
     * put.
     */
    static final class FavoriteSpotImageEntityIdGetter implements IdGetter<FavoriteSpotImageEntity> {
        @Override
        public long getId(FavoriteSpotImageEntity object) {
            return object.getId();
        }
    }

}
