/*
 * Describes the FacilityEntity type to ObjectBox: its names, its entity id, and every stored
 * property with its ordinal, property id and Java type. It also says how to read an object's id
 * and which cursor factory writes the object. FacilityEntityCursor reads the property ids and
 * ID_GETTER from here, and the store reaches that cursor through getCursorFactory. Three to-many
 * relation descriptors at the end link the entity to image, address and operating-period entities,
 * each through a getter that returns the entity's own list.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;

import io.objectbox.relation.RelationInfo;

/**
 * Properties for entity "FacilityEntity".
 */
public final class FacilityEntity_ implements EntityInfo<FacilityEntity> {

    /**
     * The database name and the entity name are the same string, and both are repeated as literals
     * in getEntityName and getDbName, so a rename has to change all four places.
     */
    public static final String __DB_NAME = "FacilityEntity";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "FacilityEntity";

    // Leave initializers at the top
    public static final Class<FacilityEntity> __ENTITY_CLASS = FacilityEntity.class;
    public static final CursorFactory<FacilityEntity> __CURSOR_FACTORY = new FacilityEntityCursor.Factory();
    static final FacilityEntityIdGetter __ID_GETTER = new FacilityEntityIdGetter();
    /**
     * Static fields initialize in source order, so __INSTANCE has to exist before the Property and
     * RelationInfo fields below pass it in. If it were moved lower, they would receive null.
     */
    public static final FacilityEntity_ __INSTANCE = new FacilityEntity_();

    /**
     * The arguments are ordinal, property id, Java type and name. The extra true marks this as the
     * id property, and "id" is its stored name.
     */
    public static final Property<FacilityEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");
    /**
     * Ordinal and property id are off by one here: facilityId has ordinal 1 and id 2, and the
     * cursor writes under the id.
     */
    public static final Property<FacilityEntity> facilityId = new Property<>(__INSTANCE, 1, 2, long.class,
            "facilityId");
    public static final Property<FacilityEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public static final Property<FacilityEntity> description = new Property<>(__INSTANCE, 3, 4, String.class,
            "description");
    public static final Property<FacilityEntity> directions = new Property<>(__INSTANCE, 4, 5, String.class,
            "directions");
    public static final Property<FacilityEntity> ratings = new Property<>(__INSTANCE, 5, 6, int.class, "ratings");
    public static final Property<FacilityEntity> averageRating = new Property<>(__INSTANCE, 6, 7, double.class,
            "averageRating");
    public static final Property<FacilityEntity> hasOversizeFee = new Property<>(__INSTANCE, 7, 8, boolean.class,
            "hasOversizeFee");
    public static final Property<FacilityEntity> isLicensePlateRequired = new Property<>(__INSTANCE, 8, 9, boolean.class,
            "isLicensePlateRequired");
    public static final Property<FacilityEntity> isExtensionAllowed = new Property<>(__INSTANCE, 9, 10, boolean.class,
            "isExtensionAllowed");
    public static final Property<FacilityEntity> isCancellationAllowed = new Property<>(__INSTANCE, 10, 11, boolean.class,
            "isCancellationAllowed");
    public static final Property<FacilityEntity> isAlwaysOpen = new Property<>(__INSTANCE, 11, 12, boolean.class,
            "isAlwaysOpen");
    /**
     * The four List properties hold lists of strings, which FacilityEntityCursor writes through
     * collectStringList.
     */
    public static final Property<FacilityEntity> operatingInfo = new Property<>(__INSTANCE, 12, 13, List.class,
            "operatingInfo");
    public static final Property<FacilityEntity> images = new Property<>(__INSTANCE, 13, 14, List.class,
            "images");
    public static final Property<FacilityEntity> amenities = new Property<>(__INSTANCE, 14, 15, List.class,
            "amenities");
    public static final Property<FacilityEntity> restrictions = new Property<>(__INSTANCE, 15, 16, List.class,
            "restrictions");

    /**
     * The order follows the ordinals, 0 through 15.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            facilityId,
            name,
            description,
            directions,
            ratings,
            averageRating,
            hasOversizeFee,
            isLicensePlateRequired,
            isExtensionAllowed,
            isCancellationAllowed,
            isAlwaysOpen,
            operatingInfo,
            images,
            amenities,
            restrictions
    };

    /**
     * This is the same object as id, and getIdProperty returns it.
     */
    public static final Property<FacilityEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return "FacilityEntity";
    }

    @Override
    public int getEntityId() {
        // Must stay equal to __ENTITY_ID.
        return 4;
    }

    @Override
    public Class<FacilityEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "FacilityEntity";
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<FacilityEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<FacilityEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<FacilityEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns the id field unchanged, so an entity that has not yet been put gives 0.
     */
    static final class FacilityEntityIdGetter implements IdGetter<FacilityEntity> {
        @Override
        public long getId(FacilityEntity object) {
            return object.getId();
        }
    }

    /* To-many */
    public final static RelationInfo<FacilityEntity, FacilityImageEntity> facilityImages =
            new RelationInfo<>(__INSTANCE, FacilityImageEntity_.__INSTANCE, new ToManyGetter<FacilityEntity, FacilityImageEntity>() {
                @Override
                public List<FacilityImageEntity> getToMany(FacilityEntity entity) {
                    // Returns the entity's own list field, the same one FacilityEntityCursor.put
                    // passes to checkApplyToManyToDb.
                    return entity.facilityImages;
                }
            }, 11);

    /**
     * Like facilityImages, this pairs the entity with FacilityAddressEntity_ through a getter and
     * a trailing relation id.
     */
    public final static RelationInfo<FacilityEntity, FacilityAddressEntity> addresses =
            new RelationInfo<>(__INSTANCE, FacilityAddressEntity_.__INSTANCE, new ToManyGetter<FacilityEntity, FacilityAddressEntity>() {
                @Override
                public List<FacilityAddressEntity> getToMany(FacilityEntity entity) {
                    return entity.addresses;
                }
            }, 1);

    /**
     * This is the third relation, and FacilityEntityCursor.put applies all three after the owner
     * record is written.
     */
    public final static RelationInfo<FacilityEntity, FacilityOperatingPeriodEntity> operatingPeriods =
            new RelationInfo<>(__INSTANCE, FacilityOperatingPeriodEntity_.__INSTANCE, new ToManyGetter<FacilityEntity, FacilityOperatingPeriodEntity>() {
                @Override
                public List<FacilityOperatingPeriodEntity> getToMany(FacilityEntity entity) {
                    return entity.operatingPeriods;
                }
            }, 2);

}
