/*
 * Describes the CityEntity schema for ObjectBox: table and entity names, the five properties with
 * their IDs, the cursor factory and the ID getter. CityEntityCursor reads property IDs from these
 * static fields when writing, and each override returns a fixed constant.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * EntityInfo provides meta data for an ObjectBox entity.
 */
public final class CityEntity_ implements EntityInfo<CityEntity> {
    public static final String __DB_NAME = "CityEntity";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "CityEntity";
    public static final Class<CityEntity> __ENTITY_CLASS = CityEntity.class;
    public static final CursorFactory<CityEntity> __CURSOR_FACTORY = new CityEntityCursor.Factory();
    static final CityEntityIdGetter __ID_GETTER = new CityEntityIdGetter();
    /**
     * Declared ahead of the properties because each Property constructor takes __INSTANCE; placed
     * after them, static initialisation order would pass null.
     */
    public final static CityEntity_ __INSTANCE = new CityEntity_();

    // properties
    public final static Property<CityEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * cityId is a long kept apart from the store key id; the cursor writes it into a numeric slot.
     */
    public final static Property<CityEntity> cityId = new Property<>(__INSTANCE, 1, 2, long.class, "cityId");
    public final static Property<CityEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public final static Property<CityEntity> slug = new Property<>(__INSTANCE, 3, 4, String.class, "slug");
    /**
     * The LatLng location is held as a String and converted by LocationConverter; the cursor
     * converts it only when the value is non-null.
     */
    public final static Property<CityEntity> location = new Property<>(__INSTANCE, 4, 5, String.class, "location", false, "location", LocationConverter.class, LatLng.class);

    // all properties
    public final static Property[] __ALL_PROPERTIES = {
            id,
            cityId,
            name,
            slug,
            location
    };

    public final static Property<CityEntity> __ID_PROPERTY = id;

    @Override
    public Class<CityEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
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
    public CursorFactory<CityEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CityEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public final Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * Returns the entity's own key, which CityEntityCursor.getId uses.
     */
    static final class CityEntityIdGetter implements IdGetter<CityEntity> {
        @Override
        public long getId(CityEntity object) {
            return object.getId();
        }
    }
}
