/*
 * Describes the Vehicle entity to ObjectBox through one shared instance. That instance carries the
 * table name, the entity id, the cursor factory, the id getter and thirteen properties, two of
 * them stored through converters. VehicleCursor reads its column ids from these Property fields,
 * so changing an id here changes which column put writes. Queries use the same fields as column
 * references.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "Vehicle".
 */
public final class Vehicle_ implements EntityInfo {
    public final static String __DB_NAME = "Vehicle";
    public final static int __ENTITY_ID = 14;
    public final static String __ENTITY_NAME = "Vehicle";
    public final static Class<Vehicle> __ENTITY_CLASS = Vehicle.class;
    public final static CursorFactory __CURSOR_FACTORY = new VehicleCursor.Factory();

    final static VehicleIdGetter __ID_GETTER = new VehicleIdGetter();
    /**
     * __INSTANCE comes before the Property fields because they pass it by simple name; placing it
     * after them would be an illegal forward reference.
     */
    public final static Vehicle_ __INSTANCE = new Vehicle_();

    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * vehicleKey is at position 1 but has model id 12. Positions follow list order while ids come
     * from the stored model. The value is stored as a String column, and
     * Vehicle.VehicleKeyConverter maps it to and from Vehicle.VehicleKey.
     */
    public final static Property vehicleKey = new Property(__INSTANCE, 1, 12, String.class, "vehicleKey", false, "vehicleKey", Vehicle.VehicleKeyConverter.class, Vehicle.VehicleKey.class);
    public final static Property vehicleInfoId = new Property(__INSTANCE, 2, 3, long.class, "vehicleInfoId");
    public final static Property isDefault = new Property(__INSTANCE, 3, 4, boolean.class, "isDefault");
    public final static Property isUnlisted = new Property(__INSTANCE, 4, 5, boolean.class, "isUnlisted");
    public final static Property isOversize = new Property(__INSTANCE, 5, 6, boolean.class, "isOversize");
    public final static Property make = new Property(__INSTANCE, 6, 7, String.class, "make");
    public final static Property model = new Property(__INSTANCE, 7, 8, String.class, "model");
    public final static Property description = new Property(__INSTANCE, 8, 9, String.class, "description");
    public final static Property licensePlateNumber = new Property(__INSTANCE, 9, 10, String.class, "licensePlateNumber");
    public final static Property licensePlateState = new Property(__INSTANCE, 10, 11, String.class, "licensePlateState");
    /**
     * vehicleType is at position 11 with model id 13 and is converted to and from a String by
     * Vehicle.VehicleTypeConverter.
     */
    public final static Property vehicleType = new Property(__INSTANCE, 11, 13, String.class, "vehicleType", false, "vehicleType", Vehicle.VehicleTypeConverter.class, Vehicle.VehicleType.class);
    /**
     * vehicleId is last in position order at 12 but has model id 2, the lowest id after the
     * primary key.
     */
    public final static Property vehicleId = new Property(__INSTANCE, 12, 2, long.class, "vehicleId");

    /**
     * Entries follow positions 0 to 12, the second constructor argument of each Property.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            vehicleKey,
            vehicleInfoId,
            isDefault,
            isUnlisted,
            isOversize,
            make,
            model,
            description,
            licensePlateNumber,
            licensePlateState,
            vehicleType,
            vehicleId
    };

    public final static Property __ID_PROPERTY = id;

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
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<Vehicle> getEntityClass() {
        return __ENTITY_CLASS;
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
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The cast is unchecked, so any object other than a Vehicle throws ClassCastException.
     */
    static final class VehicleIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return ((Vehicle) object).getId();
        }
    }

}
