/*
 * Describes the stored layout of FavoriteSpotEntity for the ObjectBox store. It gives fourteen
 * scalar and string properties and two to-many relations, one to address entities and one to image
 * entities. FavoriteSpotEntityCursor reads the property ids from here when it writes. The two
 * RelationInfo fields tie this entity to the metadata of FavoriteSpotAddressEntity_ and
 * FavoriteSpotImageEntity_, and each reads the matching list field from an entity.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;

import io.objectbox.relation.RelationInfo;

public final class FavoriteSpotEntity_ implements EntityInfo<FavoriteSpotEntity> {

    public static final String __DB_NAME = "FavoriteSpotEntity";

    public static final int __ENTITY_ID = 35;

    public static final String __ENTITY_NAME = "FavoriteSpotEntity";

    public static final Class<FavoriteSpotEntity> __ENTITY_CLASS = FavoriteSpotEntity.class;

    /**
     * The cursor factory lets the store create a FavoriteSpotEntityCursor for each transaction,
     * and that cursor's put writes entities of this type.
     */
    public static final CursorFactory<FavoriteSpotEntity> __CURSOR_FACTORY = new FavoriteSpotEntityCursor.Factory();

    static final FavoriteSpotEntityIdGetter __ID_GETTER = new FavoriteSpotEntityIdGetter();

    /**
     * The instance must exist before the properties and relations below, because each of them is
     * built with it. Static fields initialize top to bottom.
     */
    public final static FavoriteSpotEntity_ __INSTANCE = new FavoriteSpotEntity_();

    /**
     * The first number is the ordinal, the position in __ALL_PROPERTIES, and the second is the
     * property id that the cursor passes to the store.
     */
    public final static Property<FavoriteSpotEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<FavoriteSpotEntity> spotId = new Property<>(__INSTANCE, 1, 2, long.class, "spotId");

    public final static Property<FavoriteSpotEntity> parkingSpotId = new Property<>(__INSTANCE, 2, 3, long.class, "parkingSpotId");

    public final static Property<FavoriteSpotEntity> title = new Property<>(__INSTANCE, 3, 4, String.class, "title");

    public final static Property<FavoriteSpotEntity> companyId = new Property<>(__INSTANCE, 4, 5, long.class, "companyId");

    public final static Property<FavoriteSpotEntity> timezone = new Property<>(__INSTANCE, 5, 6, String.class, "timezone");

    public final static Property<FavoriteSpotEntity> status = new Property<>(__INSTANCE, 6, 7, String.class, "status");

    public final static Property<FavoriteSpotEntity> description = new Property<>(__INSTANCE, 7, 8, String.class, "description");

    public final static Property<FavoriteSpotEntity> streetAddress = new Property<>(__INSTANCE, 8, 9, String.class, "streetAddress");

    public final static Property<FavoriteSpotEntity> city = new Property<>(__INSTANCE, 9, 10, String.class, "city");

    public final static Property<FavoriteSpotEntity> state = new Property<>(__INSTANCE, 10, 11, String.class, "state");

    public final static Property<FavoriteSpotEntity> zipcode = new Property<>(__INSTANCE, 11, 12, String.class, "zipcode");

    /**
     * Latitude and longitude are the only double fields. The cursor writes them in separate calls
     * because each native call has a single double slot.
     */
    public final static Property<FavoriteSpotEntity> latitude = new Property<>(__INSTANCE, 12, 13, double.class, "latitude");

    public final static Property<FavoriteSpotEntity> longitude = new Property<>(__INSTANCE, 13, 14, double.class, "longitude");

    /**
     * The order must match the ordinals 0 through 13. The array must also follow the property
     * declarations, so that none of its entries are still null.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        spotId,
        parkingSpotId,
        title,
        companyId,
        timezone,
        status,
        description,
        streetAddress,
        city,
        state,
        zipcode,
        latitude,
        longitude
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * A to-many relation from this entity to FavoriteSpotAddressEntity. The getter hands over the
     * entity's addresses list as it is, and the final argument is the relation's id in the model.
     */
    public static final RelationInfo<FavoriteSpotEntity, FavoriteSpotAddressEntity> addresses = new RelationInfo<>(__INSTANCE, FavoriteSpotAddressEntity_.__INSTANCE, new ToManyGetter<FavoriteSpotEntity, FavoriteSpotAddressEntity>() {
        @Override
        public List<FavoriteSpotAddressEntity> getToMany(FavoriteSpotEntity entity) {
            return entity.addresses;
        }
    }, 18);

    /**
     * A second to-many relation, to FavoriteSpotImageEntity, read from the images list with
     * relation id 19. It must stay distinct from the addresses relation id.
     */
    public static final RelationInfo<FavoriteSpotEntity, FavoriteSpotImageEntity> images = new RelationInfo<>(__INSTANCE, FavoriteSpotImageEntity_.__INSTANCE, new ToManyGetter<FavoriteSpotEntity, FavoriteSpotImageEntity>() {
        @Override
        public List<FavoriteSpotImageEntity> getToMany(FavoriteSpotEntity entity) {
            return entity.images;
        }
    }, 19);

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<FavoriteSpotEntity> getEntityClass() {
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
    public IdGetter<FavoriteSpotEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FavoriteSpotEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }


    /**
     * Returns getId unchanged. The cursor uses this getter through ID_GETTER, so any change here
     * also changes how put reads the id.
     */
    static final class FavoriteSpotEntityIdGetter implements IdGetter<FavoriteSpotEntity> {
        @Override
        public long getId(FavoriteSpotEntity object) {
            return object.getId();
        }
    }

}
