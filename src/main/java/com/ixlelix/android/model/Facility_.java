package com.ixlelix.android.model;

import io.objectbox.d_2;
import io.objectbox.h_2;

import java.util.List;

import lc.b_2;
import lc.c_2;
import lc.g_2;

import pc.a_2;

/**
 * Properties for entity "Facility". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Facility_ implements d_2 {
    public static final String __DB_NAME = "Facility";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "Facility";
    public static final Class<Facility> __ENTITY_CLASS = Facility.class;
    public static final b_2 __CURSOR_FACTORY = new FacilityCursor.Factory();
    static final FacilityIdGetter __ID_GETTER = new FacilityIdGetter();
    public static final Facility_ __INSTANCE = new Facility_();

    public static final h_2 id = new h_2(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * facilityId is a separate long column; the store's own key is id.
     */
    public static final h_2 facilityId = new h_2(__INSTANCE, 1, 2, long.class, "facilityId");
    public static final h_2 name = new h_2(__INSTANCE, 2, 3, String.class, "name");
    public static final h_2 description = new h_2(__INSTANCE, 3, 4, String.class, "description");
    public static final h_2 directions = new h_2(__INSTANCE, 4, 5, String.class, "directions");
    public static final h_2 ratings = new h_2(__INSTANCE, 5, 6, int.class, "ratings");
    public static final h_2 averageRating = new h_2(__INSTANCE, 6, 7, double.class, "averageRating");
    public static final h_2 hasOversizeFee = new h_2(__INSTANCE, 7, 8, boolean.class, "hasOversizeFee");
    public static final h_2 isLicensePlateRequired = new h_2(__INSTANCE, 8, 9, boolean.class, "isLicensePlateRequired");
    public static final h_2 isExtensionAllowed = new h_2(__INSTANCE, 9, 10, boolean.class, "isExtensionAllowed");
    public static final h_2 isCancellationAllowed = new h_2(__INSTANCE, 10, 11, boolean.class, "isCancellationAllowed");
    public static final h_2 isAlwaysOpen = new h_2(__INSTANCE, 11, 12, boolean.class, "isAlwaysOpen");
    /**
     * The four List properties take indexes 12 to 15; they are stored columns, separate from the
     * to-many relations declared below.
     */
    public static final h_2 operatingInfo = new h_2(__INSTANCE, 12, 13, List.class, "operatingInfo");
    public static final h_2 images = new h_2(__INSTANCE, 13, 14, List.class, "images");
    public static final h_2 amenities = new h_2(__INSTANCE, 14, 15, List.class, "amenities");
    public static final h_2 restrictions = new h_2(__INSTANCE, 15, 16, List.class, "restrictions");

    /**
     * Same order as the index argument of each property, 0 through 15; id stays first as
     * __ID_PROPERTY.
     */
    public static final h_2[] __ALL_PROPERTIES = new h_2[]{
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

    public static final h_2 __ID_PROPERTY = id;

    /**
     * To-many relation to FacilityImage, read straight from the facilityImages field; the trailing
     * number is a relation id and must not be reused by another relation of this entity.
     */
    public static final a_2 facilityImages = new a_2(__INSTANCE,
            FacilityImage_.__INSTANCE, new g_2() {
        @Override
        public List getToMany(Object entity) {
            return getToMany((Facility) entity);
        }

        public List<FacilityImage> getToMany(Facility entity) {
            return entity.facilityImages;
        }
    }, 11);

    /**
     * Relation to FacilityAddress through the addresses field, relation id 1.
     */
    public static final a_2 addresses = new a_2(__INSTANCE,
            FacilityAddress_.__INSTANCE, new g_2() {
        @Override
        public List getToMany(Object entity) {
            return getToMany((Facility) entity);
        }

        public List<FacilityAddress> getToMany(Facility entity) {
            return entity.addresses;
        }
    }, 1);

    /**
     * Relation to FacilityOperatingPeriod through the operatingPeriods field, relation id 2; the
     * periods are stored as rows of their own entity, id 6.
     */
    public static final a_2 operatingPeriods = new a_2(__INSTANCE,
            FacilityOperatingPeriod_.__INSTANCE, new g_2() {
        @Override
        public List getToMany(Object entity) {
            return getToMany((Facility) entity);
        }

        public List<FacilityOperatingPeriod> getToMany(Facility entity) {
            return entity.operatingPeriods;
        }
    }, 2);

    /**
     * Casting overload throws ClassCastException for anything that is not a Facility.
     */
    static final class FacilityIdGetter implements c_2 {
        @Override
        public long getId(Object entity) {
            return getId((Facility) entity);
        }

        public long getId(Facility entity) {
            return entity.getId();
        }
    }

    @Override
    public h_2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2 getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public b_2 getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public c_2 getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public int getEntityId() {
        // Unlike the other two property classes, these getters return the constants, so changing a
        // constant changes them too.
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
