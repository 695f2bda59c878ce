/*
 * Describes Facility to ObjectBox: entity id 4, sixteen properties (id first, then a long,
 * strings, an int, a double, booleans and four List fields) and three to-many relations. Each
 * relation pairs Facility with a target's __INSTANCE and an anonymous getter that returns the
 * matching list field of a Facility. The EntityInfo methods at the end return the named constants,
 * whereas the two other metadata classes here repeat literals.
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
 * Properties for entity "Facility". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Facility_ implements EntityInfo {
    public static final String __DB_NAME = "Facility";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "Facility";
    public static final Class<Facility> __ENTITY_CLASS = Facility.class;
    /**
     * FacilityCursor.Factory builds the cursors that write this entity.
     */
    public static final CursorFactory __CURSOR_FACTORY = new FacilityCursor.Factory();
    static final FacilityIdGetter __ID_GETTER = new FacilityIdGetter();
    /**
     * Must stay above every Property and RelationInfo field, because they read __INSTANCE during
     * static initialization, which runs in textual order.
     */
    public static final Facility_ __INSTANCE = new Facility_();

    /**
     * Ordinal 0, property id 1, and true marks it as the id property. Every later property keeps
     * id equal to ordinal plus one, for example restrictions at ordinal 15 has id 16.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * A plain long property, not flagged as the id, so __ID_PROPERTY and the id getter never use
     * it.
     */
    public static final Property facilityId = new Property(__INSTANCE, 1, 2, long.class, "facilityId");
    public static final Property name = new Property(__INSTANCE, 2, 3, String.class, "name");
    public static final Property description = new Property(__INSTANCE, 3, 4, String.class, "description");
    public static final Property directions = new Property(__INSTANCE, 4, 5, String.class, "directions");
    public static final Property ratings = new Property(__INSTANCE, 5, 6, int.class, "ratings");
    public static final Property averageRating = new Property(__INSTANCE, 6, 7, double.class, "averageRating");
    public static final Property hasOversizeFee = new Property(__INSTANCE, 7, 8, boolean.class, "hasOversizeFee");
    public static final Property isLicensePlateRequired = new Property(__INSTANCE, 8, 9, boolean.class, "isLicensePlateRequired");
    public static final Property isExtensionAllowed = new Property(__INSTANCE, 9, 10, boolean.class, "isExtensionAllowed");
    public static final Property isCancellationAllowed = new Property(__INSTANCE, 10, 11, boolean.class, "isCancellationAllowed");
    public static final Property isAlwaysOpen = new Property(__INSTANCE, 11, 12, boolean.class, "isAlwaysOpen");
    public static final Property operatingInfo = new Property(__INSTANCE, 12, 13, List.class, "operatingInfo");
    public static final Property images = new Property(__INSTANCE, 13, 14, List.class, "images");
    public static final Property amenities = new Property(__INSTANCE, 14, 15, List.class, "amenities");
    public static final Property restrictions = new Property(__INSTANCE, 15, 16, List.class, "restrictions");

    /**
     * Kept in ordinal order, 0 to 15. A new property needs the next ordinal and id here as well as
     * its own field.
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

    public static final Property __ID_PROPERTY = id;

    /**
     * To-many from Facility to FacilityImage. The getter returns the facilityImages list held on
     * the object itself, so Facility must keep that field visible to this package. The trailing 11
     * is passed to RelationInfo as is.
     */
    public static final RelationInfo facilityImages = new RelationInfo(__INSTANCE,
            FacilityImage_.__INSTANCE, new ToManyGetter() {
        @Override
        public List getToMany(Object entity) {
            // The Object overload casts to Facility, so any other argument throws
            // ClassCastException.
            return getToMany((Facility) entity);
        }

        public List<FacilityImage> getToMany(Facility entity) {
            return entity.facilityImages;
        }
    }, 11);

    /**
     * Same pattern for FacilityAddress_ via the addresses field, with trailing value 1.
     */
    public static final RelationInfo addresses = new RelationInfo(__INSTANCE,
            FacilityAddress_.__INSTANCE, new ToManyGetter() {
        @Override
        public List getToMany(Object entity) {
            return getToMany((Facility) entity);
        }

        public List<FacilityAddress> getToMany(Facility entity) {
            return entity.addresses;
        }
    }, 1);

    /**
     * Points at FacilityOperatingPeriod_.__INSTANCE and reads the operatingPeriods list, with
     * trailing value 2. This ties this metadata to the FacilityOperatingPeriod classes.
     */
    public static final RelationInfo operatingPeriods = new RelationInfo(__INSTANCE,
            FacilityOperatingPeriod_.__INSTANCE, new ToManyGetter() {
        @Override
        public List getToMany(Object entity) {
            return getToMany((Facility) entity);
        }

        public List<FacilityOperatingPeriod> getToMany(Facility entity) {
            return entity.operatingPeriods;
        }
    }, 2);

    /**
     * The Object overload casts to Facility. The typed overload returns entity.getId(), the value
     * behind the id property.
     */
    static final class FacilityIdGetter implements IdGetter {
        @Override
        public long getId(Object entity) {
            return getId((Facility) entity);
        }

        public long getId(Facility entity) {
            return entity.getId();
        }
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        // Returns the constant, so changing __ENTITY_ID is enough here.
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
    public Class<Facility> getEntityClass() {
        return __ENTITY_CLASS;
    }
}
