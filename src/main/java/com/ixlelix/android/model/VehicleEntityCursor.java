/*
 * Writes a VehicleEntity into the store. Converters turn its VehicleKey and VehicleType values
 * into strings, and the fields are pushed in two collect calls whose second call completes the put
 * and returns the row id. Each column is addressed by a model id read from VehicleEntity_. The
 * stored id is then set back on the entity. Instances come from Factory, which VehicleEntity_
 * exposes.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class VehicleEntityCursor extends Cursor<VehicleEntity> {
    /**
     * The two converters belong to each cursor, and put calls them only for non-null values.
     */
    private final VehicleEntity.VehicleKeyConverter vehicleKeyConverter = new VehicleEntity.VehicleKeyConverter();
    private final VehicleEntity.VehicleTypeConverter vehicleTypeConverter = new VehicleEntity.VehicleTypeConverter();
    static final class Factory implements CursorFactory<VehicleEntity> {
        @Override
        public Cursor<VehicleEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VehicleEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final VehicleEntity_.VehicleEntityIdGetter ID_GETTER = VehicleEntity_.__ID_GETTER;

    /**
     * The model ids are looked up once. For example, this resolves to 12 and __ID_vehicleId to 2,
     * because VehicleEntity_ numbers its ids apart from the positions.
     */
    private static final int __ID_vehicleKey = VehicleEntity_.vehicleKey.id;
    private static final int __ID_vehicleInfoId = VehicleEntity_.vehicleInfoId.id;
    private static final int __ID_isDefault = VehicleEntity_.isDefault.id;
    private static final int __ID_isUnlisted = VehicleEntity_.isUnlisted.id;
    private static final int __ID_isOversize = VehicleEntity_.isOversize.id;
    private static final int __ID_make = VehicleEntity_.make.id;
    private static final int __ID_model = VehicleEntity_.model.id;
    private static final int __ID_description = VehicleEntity_.description.id;
    private static final int __ID_licensePlateNumber = VehicleEntity_.licensePlateNumber.id;
    private static final int __ID_licensePlateState = VehicleEntity_.licensePlateState.id;
    private static final int __ID_vehicleType = VehicleEntity_.vehicleType.id;
    private static final int __ID_vehicleId = VehicleEntity_.vehicleId.id;


    public VehicleEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VehicleEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(VehicleEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * A null object field gets property id 0 and is left out of the put, while booleans are always
     * written as 1 or 0.
     */
    @Override
    public long put(VehicleEntity entity) {
        VehicleEntity.VehicleKey vehicleKey = entity.getVehicleKey();
        int __id1 = vehicleKey != null ? __ID_vehicleKey : 0;
        String make = entity.getMake();
        int __id6 = make != null ? __ID_make : 0;
        String model = entity.getModel();
        int __id7 = model != null ? __ID_model : 0;
        String description = entity.getDescription();
        int __id8 = description != null ? __ID_description : 0;

        // Flag 1 opens the put with key 0. The four string slots hold the converted vehicleKey,
        // then make, model and description.
        collect400000(cursor, 0, 1,
                __id1, __id1 != 0 ? vehicleKeyConverter.convertToDatabaseValue(vehicleKey) : null,
                __id6, make, __id7, model, __id8, description);

        String licensePlateNumber = entity.getLicensePlateNumber();
        int __id9 = licensePlateNumber != null ? __ID_licensePlateNumber : 0;
        String licensePlateState = entity.getLicensePlateState();
        int __id10 = licensePlateState != null ? __ID_licensePlateState : 0;
        VehicleEntity.VehicleType vehicleType = entity.getVehicleType();
        int __id11 = vehicleType != null ? __ID_vehicleType : 0;

        // Flag 2 completes the put under the entity's key and returns the stored id. isDefault
        // shares the long slots with vehicleInfoId and vehicleId, while isUnlisted and isOversize
        // use int slots. The byte-array, third int, float and double slots keep id 0.
        long id = collect313311(cursor, entity.getId(), 2,
                __id9, licensePlateNumber, __id10, licensePlateState,
                __id11, __id11 != 0 ? vehicleTypeConverter.convertToDatabaseValue(vehicleType) : null,
                0, null,
                __ID_vehicleInfoId, entity.getVehicleInfoId(),
                __ID_vehicleId, entity.getVehicleId(),
                __ID_isDefault, entity.isDefault() ? 1:0,
                __ID_isUnlisted, entity.isUnlisted() ? 1:0,
                __ID_isOversize, entity.isOversize() ? 1:0,
                0, 0,
                0, 0, 0, 0);

        // Saves the id returned by the put on the entity, so writing the same object again targets
        // that row.
        entity.setId(id);

        return id;
    }

}
