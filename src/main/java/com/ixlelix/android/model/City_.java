/*
 * Describes the City entity to ObjectBox: its names, entity id 1, the five properties with their
 * index, id and type, which property is the id, and the factory and id getter the store uses to
 * build cursors and read ids. The location is declared as a String column read and written through
 * LocationConverter as a LatLng. CityCursor takes its property ids from the Property fields here.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "City".
 */
public final class City_ implements EntityInfo {

    public static final String __DB_NAME = "City";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "City";

    public static final Class<City> __ENTITY_CLASS = City.class;

    public static final CursorFactory __CURSOR_FACTORY = new CityCursor.Factory();

    /**
     * Reads the id of a City entity.
     */
    @SuppressWarnings({"unused", "CodeBlock2Expr"})
    static final CityIdGetter __ID_GETTER = new CityIdGetter();

    /**
     * Declared before the Property fields because each passes __INSTANCE to its constructor, and
     * static fields initialize in text order. Placed below them, they would receive null.
     */
    @SuppressWarnings("unchecked")
    public static final City_ __INSTANCE = new City_();

    /**
     * The second number is the property's position in __ALL_PROPERTIES (0 to 4) and the third is
     * its id (1 to 5). true marks this as the only id property.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true,
            "id");

    public static final Property cityId = new Property(__INSTANCE, 1, 2, Long.TYPE, "cityId");

    public static final Property name = new Property(__INSTANCE, 2, 3, String.class, "name");

    public static final Property slug = new Property(__INSTANCE, 3, 4, String.class, "slug");

    /**
     * Column type is String and the entity type is LatLng, with LocationConverter between them.
     * false means this is not the id.
     */
    public static final Property location = new Property(__INSTANCE, 4, 5, String.class,
            "location", false, "location", LocationConverter.class, LatLng.class);

    /**
     * Listed in the same order as the position number each property was built with.
     */
    @SuppressWarnings("unchecked")
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            cityId,
            name,
            slug,
            location
    };

    public static final Property __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        // Returns the same literal as __DB_NAME. Changing one without the other would make them
        // disagree.
        return "City";
    }

    @Override
    public Class<City> getEntityClass() {
        return City.class;
    }

    @Override
    public int getEntityId() {
        // Must stay equal to __ENTITY_ID.
        return 1;
    }

    @Override
    public String getEntityName() {
        return "City";
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id of a City entity.
     */
    static final class CityIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            // The cast throws ClassCastException for any object that is not a City.
            return getId((City) object);
        }

        public long getId(City object) {
            return object.getId();
        }
    }
}
