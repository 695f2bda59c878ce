/*
 * Describes VehicleEntity to the ObjectBox store: name, entity id 14, and thirteen Property
 * entries, two of them converted to String columns. The position of each Property indexes
 * __ALL_PROPERTIES, while its model id is what VehicleEntityCursor uses when writing columns. The
 * EntityInfo getters return these shared static values, along with the cursor factory and id
 * getter defined here.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class VehicleEntity_ implements EntityInfo<VehicleEntity> {

    public static final String __DB_NAME = "VehicleEntity";

    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "VehicleEntity";

    public static final Class<VehicleEntity> __ENTITY_CLASS = VehicleEntity.class;

    public static final CursorFactory<VehicleEntity> __CURSOR_FACTORY = new VehicleEntityCursor.Factory();

    static final VehicleEntityIdGetter __ID_GETTER = new VehicleEntityIdGetter();

    /**
     * Has to stay above the Property fields, which use it as their owning entity while static
     * initialization runs in textual order.
     */
    public final static VehicleEntity_ __INSTANCE = new VehicleEntity_();

    public final static Property<VehicleEntity> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Position 1, model id 12. The column holds a String, and VehicleKeyConverter maps it to and
     * from VehicleEntity.VehicleKey.
     */
    public final static Property<VehicleEntity> vehicleKey =
            new Property<>(__INSTANCE, 1, 12, String.class, "vehicleKey", false, "vehicleKey",
                    VehicleEntity.VehicleKeyConverter.class,
                    VehicleEntity.VehicleKey.class);

    public final static Property<VehicleEntity> vehicleInfoId =
            new Property<>(__INSTANCE, 2, 3, long.class, "vehicleInfoId");

    public final static Property<VehicleEntity> isDefault =
            new Property<>(__INSTANCE, 3, 4, boolean.class, "isDefault");

    public final static Property<VehicleEntity> isUnlisted =
            new Property<>(__INSTANCE, 4, 5, boolean.class, "isUnlisted");

    public final static Property<VehicleEntity> isOversize =
            new Property<>(__INSTANCE, 5, 6, boolean.class, "isOversize");

    public final static Property<VehicleEntity> make =
            new Property<>(__INSTANCE, 6, 7, String.class, "make");

    public final static Property<VehicleEntity> model =
            new Property<>(__INSTANCE, 7, 8, String.class, "model");

    public final static Property<VehicleEntity> description =
            new Property<>(__INSTANCE, 8, 9, String.class, "description");

    public final static Property<VehicleEntity> licensePlateNumber =
            new Property<>(__INSTANCE, 9, 10, String.class, "licensePlateNumber");

    public final static Property<VehicleEntity> licensePlateState =
            new Property<>(__INSTANCE, 10, 11, String.class, "licensePlateState");

    /**
     * A String column with model id 13. VehicleTypeConverter maps it to and from
     * VehicleEntity.VehicleType.
     */
    public final static Property<VehicleEntity> vehicleType =
            new Property<>(__INSTANCE, 11, 13, String.class, "vehicleType", false, "vehicleType",
                    VehicleEntity.VehicleTypeConverter.class,
                    VehicleEntity.VehicleType.class);

    /**
     * The last position, 12, but model id 2. It is easy to swap with vehicleKey, which has the
     * reverse pair of numbers.
     */
    public final static Property<VehicleEntity> vehicleId =
            new Property<>(__INSTANCE, 12, 2, long.class, "vehicleId");

    /**
     * The entry order has to match each position argument from 0 to 12. Reordering the list
     * without renumbering would pair positions with the wrong Property.
     */
    @SuppressWarnings("unchecked")
    public final static Property<VehicleEntity>[] __ALL_PROPERTIES = new Property[]{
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

    /**
     * The same object as id, so the key property and the first array entry are one instance.
     */
    public final static Property<VehicleEntity> __ID_PROPERTY = id;

    @Override
    public Property<VehicleEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<VehicleEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<VehicleEntity> getEntityClass() {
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
    public CursorFactory<VehicleEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<VehicleEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Stateless. __ID_GETTER and VehicleEntityCursor share one instance to read an entity's key.
     */
    static final class VehicleEntityIdGetter implements IdGetter<VehicleEntity> {

        @Override
        public long getId(VehicleEntity object) {
            return object.getId();
        }
    }
}
