package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.d_2;
import io.objectbox.h_2;

import lc.b_2;
import lc.c_2;

/**
 * Properties for entity "City".
 */
public final class City_ implements d_2 {

    /**
     * The entity id, the names and the property ids below make up the stored schema. Changing them
     * breaks compatibility with data that already exists.
     */
    public static final String __DB_NAME = "City";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "City";

    public static final Class<City> __ENTITY_CLASS = City.class;

    public static final b_2 __CURSOR_FACTORY = new CityCursor.Factory();

    /**
     * Reads the id of a City entity.
     */
    @SuppressWarnings({"unused", "CodeBlock2Expr"})
    static final CityIdGetter __ID_GETTER = new CityIdGetter();

    @SuppressWarnings("unchecked")
    public static final City_ __INSTANCE = new City_();

    /**
     * The arguments are the ordinal, the property id, the type and the name. The true flag marks
     * this as the id property.
     */
    public static final h_2 id = new h_2(__INSTANCE, 0, 1, Long.TYPE, "id", true,
            "id");

    public static final h_2 cityId = new h_2(__INSTANCE, 1, 2, Long.TYPE, "cityId");

    public static final h_2 name = new h_2(__INSTANCE, 2, 3, String.class, "name");

    public static final h_2 slug = new h_2(__INSTANCE, 3, 4, String.class, "slug");

    /**
     * The column is stored as a String and converted to a LatLng through LocationConverter.
     */
    public static final h_2 location = new h_2(__INSTANCE, 4, 5, String.class,
            "location", false, "location", LocationConverter.class, LatLng.class);

    /**
     * The order here follows the ordinals 0 to 4.
     */
    @SuppressWarnings("unchecked")
    public static final h_2[] __ALL_PROPERTIES = new h_2[]{
            id,
            cityId,
            name,
            slug,
            location
    };

    public static final h_2 __ID_PROPERTY = id;

    @Override
    public h_2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2 getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return "City";
    }

    @Override
    public Class<City> getEntityClass() {
        return City.class;
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public String getEntityName() {
        return "City";
    }

    @Override
    public c_2 getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public b_2 getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id of a City entity.
     */
    static final class CityIdGetter implements c_2 {
        @Override
        public long getId(Object object) {
            // The cast throws ClassCastException for anything that is not a City.
            return getId((City) object);
        }

        public long getId(City object) {
            return object.getId();
        }
    }
}
