/*
 * Describes the stored layout of FavoriteSpotAddressEntity for the ObjectBox store. It gives the
 * entity's name, its id in the model, its Java class, the cursor factory used for writes, the id
 * getter and one Property per stored field. ObjectBox calls the EntityInfo getters, which return
 * these static values. Queries and cursors refer to a field through its Property object, whose
 * property id selects the column.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class FavoriteSpotAddressEntity_ implements EntityInfo<FavoriteSpotAddressEntity> {

    public static final String __DB_NAME = "FavoriteSpotAddressEntity";

    public static final int __ENTITY_ID = 34;

    public static final String __ENTITY_NAME = "FavoriteSpotAddressEntity";

    public static final Class<FavoriteSpotAddressEntity> __ENTITY_CLASS = FavoriteSpotAddressEntity.class;

    public static final CursorFactory<FavoriteSpotAddressEntity> __CURSOR_FACTORY = new FavoriteSpotAddressEntityCursor.Factory();

    static final FavoriteSpotAddressEntityIdGetter __ID_GETTER = new FavoriteSpotAddressEntityIdGetter();

    /**
     * The single instance is created before any Property, because each Property constructor
     * receives it and static fields initialize in source order; moved below them, every property
     * would capture null.
     */
    public final static FavoriteSpotAddressEntity_ __INSTANCE = new FavoriteSpotAddressEntity_();

    /**
     * The arguments are the position in __ALL_PROPERTIES (0), the property id in the model (1),
     * the Java type and the name. The extra true and "id" mark this as the id property and give
     * its database name.
     */
    public final static Property<FavoriteSpotAddressEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<FavoriteSpotAddressEntity> addressId = new Property<>(__INSTANCE, 1, 2, long.class, "addressId");

    public final static Property<FavoriteSpotAddressEntity> city = new Property<>(__INSTANCE, 2, 3, String.class, "city");

    public final static Property<FavoriteSpotAddressEntity> latitude = new Property<>(__INSTANCE, 3, 4, double.class, "latitude");

    public final static Property<FavoriteSpotAddressEntity> longitude = new Property<>(__INSTANCE, 4, 5, double.class, "longitude");

    public final static Property<FavoriteSpotAddressEntity> state = new Property<>(__INSTANCE, 5, 6, String.class, "state");

    public final static Property<FavoriteSpotAddressEntity> streetAddress = new Property<>(__INSTANCE, 6, 7, String.class, "streetAddress");

    /**
     * The declared type is the raw List class, so no element type is recorded here.
     */
    public final static Property<FavoriteSpotAddressEntity> types = new Property<>(__INSTANCE, 7, 8, List.class, "types");

    public final static Property<FavoriteSpotAddressEntity> zipcode = new Property<>(__INSTANCE, 8, 9, String.class, "zipcode");

    /**
     * Array order follows each property's ordinal, the first constructor number. It must come
     * after the property fields, or it would be filled with nulls.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        addressId,
        city,
        latitude,
        longitude,
        state,
        streetAddress,
        types,
        zipcode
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
    public Class<FavoriteSpotAddressEntity> getEntityClass() {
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
    public IdGetter<FavoriteSpotAddressEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FavoriteSpotAddressEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }


    static final class FavoriteSpotAddressEntityIdGetter implements IdGetter<FavoriteSpotAddressEntity> {
        /**
         * Reads the id straight from the entity, so an object that has not been stored yet reports
         * whatever getId holds, usually 0.
         */
        @Override
        public long getId(FavoriteSpotAddressEntity object) {
            return object.getId();
        }
    }

}
