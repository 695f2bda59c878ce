/*
 * Defines the stored layout of FacilityAddressEntity for ObjectBox: ten properties, the entity
 * name, id 5, an id getter and the cursor factory. FacilityAddressEntityCursor reads its property
 * ids from these fields. The location, time zone and list of address types are declared as String
 * columns, each with the converter and Java type it maps to. Static fields depend on declaration
 * order: __INSTANCE comes first, then the properties, then the array and id property built from
 * them.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;
import java.util.TimeZone;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "FacilityAddressEntity".
 */
public final class FacilityAddressEntity_ implements EntityInfo {

    public static final String __DB_NAME = "FacilityAddressEntity";

    /**
     * Returned again as a literal by getEntityId, so a change must touch both.
     */
    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "FacilityAddressEntity";

    public final static Class<FacilityAddressEntity> __ENTITY_CLASS = FacilityAddressEntity.class;

    public final static CursorFactory __CURSOR_FACTORY = new FacilityAddressEntityCursor.Factory();

    final static FacilityAddressEntityIdGetter __ID_GETTER = new FacilityAddressEntityIdGetter();

    /**
     * Must be initialized before the properties that take it; otherwise they would capture null.
     */
    public final static FacilityAddressEntity_ __INSTANCE = new FacilityAddressEntity_();

    // Leave initializers in the proper order
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property addressId = new Property(__INSTANCE, 1, 2, String.class, "addressId");
    public static final Property streetAddress = new Property(__INSTANCE, 2, 3, String.class, "streetAddress");
    public static final Property city = new Property(__INSTANCE, 3, 4, String.class, "city");
    public static final Property state = new Property(__INSTANCE, 4, 5, String.class, "state");
    public static final Property postalCode = new Property(__INSTANCE, 5, 6, String.class, "postalCode");
    public static final Property country = new Property(__INSTANCE, 6, 7, String.class, "country");
    /**
     * The last two arguments name the converter and the Java type it maps the stored string to and
     * from.
     */
    public static final Property location = new Property(__INSTANCE, 7, 8, String.class, "location", false, "location", LocationConverter.class, LatLng.class);
    public static final Property timeZone = new Property(__INSTANCE, 8, 9, String.class, "timeZone", false, "timeZone", TimeZoneConverter.class, TimeZone.class);
    /**
     * Declared with the raw List as its Java type; the cursor passes a List of FacilityAddressType
     * through FacilityAddressTypeConverter.
     */
    public static final Property types = new Property(__INSTANCE, 9, 10, String.class, "types", false, "types", FacilityAddressEntity.FacilityAddressTypeConverter.class, List.class);
    /**
     * Ordinals 0 to 9 match the positions in this array.
     */
    public final static Property[] __ALL_PROPERTIES = {
            id,
            addressId,
            streetAddress,
            city,
            state,
            postalCode,
            country,
            location,
            timeZone,
            types
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public String getEntityName() { return "FacilityAddressEntity"; }

    @Override
    public Class<FacilityAddressEntity> getEntityClass() { return FacilityAddressEntity.class; }

    @Override
    public String getDbName() { return "FacilityAddressEntity"; }

    @Override
    public Property[] getAllProperties() { return __ALL_PROPERTIES; }

    public Property getIdProperty() { return __ID_PROPERTY; }

    @Override
    public IdGetter getIdGetter() { return __ID_GETTER; }

    @Override
    public CursorFactory getCursorFactory() { return __CURSOR_FACTORY; }

    @Override
    public int getEntityId() { return 5; }

    /**
     * Casts in the Object overload, so any other type throws ClassCastException.
     */
    static final class FacilityAddressEntityIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((FacilityAddressEntity) object);
        }

        public long getId(FacilityAddressEntity object) {
            return object.getId();
        }
    }
}
