/*
 * Writes Vehicle entities into the ObjectBox store. put reads each field and turns vehicleKey and
 * vehicleType into database values through the converters. It then sends everything in two native
 * collect calls: the first opens the record and the second completes it and returns the id.
 * Property ids are cached in static fields, the converters belong to each cursor, and Vehicle_
 * registers Factory so the store can build these cursors.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox generated cursor class.
 **/
public final class VehicleCursor extends Cursor<Vehicle> {
    /*
     * Up-front look-ups of property IDs.
     */
    private static final Vehicle_.VehicleIdGetter ID_GETTER = Vehicle_.__ID_GETTER;

    /**
     * Each constant reads field id from the matching Vehicle_ property once per class load, so put
     * does not look it up on every write.
     */
    private final static int __ID_vehicleKey = Vehicle_.vehicleKey.id;
    private final static int __ID_vehicleInfoId = Vehicle_.vehicleInfoId.id;
    private final static int __ID_isDefault = Vehicle_.isDefault.id;
    private final static int __ID_isUnlisted = Vehicle_.isUnlisted.id;
    private final static int __ID_isOversize = Vehicle_.isOversize.id;
    private final static int __ID_make = Vehicle_.make.id;
    private final static int __ID_model = Vehicle_.model.id;
    private final static int __ID_description = Vehicle_.description.id;
    private final static int __ID_licensePlateNumber = Vehicle_.licensePlateNumber.id;
    private final static int __ID_licensePlateState = Vehicle_.licensePlateState.id;
    private final static int __ID_vehicleType = Vehicle_.vehicleType.id;
    private final static int __ID_vehicleId = Vehicle_.vehicleId.id;

    private final Vehicle.VehicleKeyConverter vehicleKeyConverter = new Vehicle.VehicleKeyConverter();
    private final Vehicle.VehicleTypeConverter vehicleTypeConverter = new Vehicle.VehicleTypeConverter();

    public VehicleCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Vehicle_.__INSTANCE, boxStore);
    }

    /**
     * Delegates to Vehicle_'s id getter, which reads entity.getId().
     */
    @Override
    public final long getId(Vehicle entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Vehicle entity) {
        Vehicle.VehicleKey vehicleKey = entity.getVehicleKey();
        // A property id of 0 tells collect to skip that slot, so a null vehicleKey, make, model or
        // description is left unset rather than written.
        int __id1 = vehicleKey != null ? __ID_vehicleKey : 0;
        String make = entity.getMake();
        int __id6 = make != null ? __ID_make : 0;
        String model = entity.getModel();
        int __id7 = model != null ? __ID_model : 0;
        String description = entity.getDescription();
        int __id8 = description != null ? __ID_description : 0;

        // The first call passes key 0 and flag 1 to open a new put and sends four string slots.
        // The converter runs only for a non-null key.
        collect400000(cursor, 0, 1,
                __id1, __id1 != 0 ? vehicleKeyConverter.convertToDatabaseValue(vehicleKey) : null,
                __id6, make, __id7, model, __id8, description);

        String licensePlateNumber = entity.getLicensePlateNumber();
        int __id9 = licensePlateNumber != null ? __ID_licensePlateNumber : 0;
        String licensePlateState = entity.getLicensePlateState();
        int __id10 = licensePlateState != null ? __ID_licensePlateState : 0;
        Vehicle.VehicleType vehicleType = entity.getVehicleType();
        int __id12 = vehicleType != null ? __ID_vehicleType : 0;

        // The second call passes the entity's current id with flag 2 to finish the put, and an id
        // of 0 lets the store assign a new one. The long slots carry vehicleInfoId, vehicleId and
        // isDefault as 1L or 0L. The int slots carry isUnlisted and isOversize as 1 or 0. The byte
        // array slot, the third int slot and the float and double slots are unused and have id 0.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id9, licensePlateNumber, __id10, licensePlateState,
                __id12, __id12 != 0 ? vehicleTypeConverter.convertToDatabaseValue(vehicleType) : null, 0, null,
                __ID_vehicleInfoId, entity.getVehicleInfoId(),
                __ID_vehicleId, entity.getVehicleId(), __ID_isDefault, entity.isDefault() ? 1L : 0L, __ID_isUnlisted, entity.isUnlisted() ? 1 : 0,
                __ID_isOversize, entity.isOversize() ? 1 : 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Writing the assigned id back makes a later put of the same object update that record
        // instead of inserting a new one.
        entity.setId(__assignedId);

        return __assignedId;
    }

    /**
     * Vehicle_ registers this factory as __CURSOR_FACTORY, and the store calls it with the
     * transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory {
        @Override
        public Cursor<Vehicle> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VehicleCursor(tx, cursor, boxStore);
        }
    }
}
