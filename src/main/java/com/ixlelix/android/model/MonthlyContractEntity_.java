/*
 * Describes the stored layout of MonthlyContractEntity for the ObjectBox store. It gives the id,
 * two boolean flags and three int fields. MonthlyContractEntityCursor reads each Property's model
 * id to choose where a value goes, while the ordinal only gives the property's place in
 * __ALL_PROPERTIES.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MonthlyContractEntity_ implements EntityInfo<MonthlyContractEntity> {

    public static final String __DB_NAME = "MonthlyContractEntity";

    public static final int __ENTITY_ID = 19;

    public static final String __ENTITY_NAME = "MonthlyContractEntity";

    public static final Class<MonthlyContractEntity> __ENTITY_CLASS = MonthlyContractEntity.class;

    public static final CursorFactory<MonthlyContractEntity> __CURSOR_FACTORY = new MonthlyContractEntityCursor.Factory();

    static final MonthlyContractEntityIdGetter __ID_GETTER = new MonthlyContractEntityIdGetter();

    /**
     * Created before the properties, because each Property takes this instance and static fields
     * initialize in order.
     */
    public final static MonthlyContractEntity_ __INSTANCE = new MonthlyContractEntity_();

    public final static Property<MonthlyContractEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<MonthlyContractEntity> isContractRequired = new Property<>(__INSTANCE, 1, 2, boolean.class, "isContractRequired");

    public final static Property<MonthlyContractEntity> contractPeriod = new Property<>(__INSTANCE, 2, 3, int.class, "contractPeriod");

    public final static Property<MonthlyContractEntity> contractTerminationFee = new Property<>(__INSTANCE, 3, 4, int.class, "contractTerminationFee");

    /**
     * Here the ordinal is 4 but the property id is 7, and cancellationPeriod below has ordinal 5
     * and id 6. The two numbers are independent, and only the id is what the cursor writes under.
     */
    public final static Property<MonthlyContractEntity> isCancellationRequired = new Property<>(__INSTANCE, 4, 7, boolean.class, "isCancellationRequired");

    public final static Property<MonthlyContractEntity> cancellationPeriod = new Property<>(__INSTANCE, 5, 6, int.class, "cancellationPeriod");

    /**
     * The array is ordered by ordinal, not by property id, and it must follow the property fields
     * so that none of its entries are null.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        isContractRequired,
        contractPeriod,
        contractTerminationFee,
        isCancellationRequired,
        cancellationPeriod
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
    public Class<MonthlyContractEntity> getEntityClass() {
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
    public IdGetter<MonthlyContractEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MonthlyContractEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }


    /**
     * Returns getId unchanged. The cursor reads the key it passes to the store from here.
     */
    static final class MonthlyContractEntityIdGetter implements IdGetter<MonthlyContractEntity> {
        @Override
        public long getId(MonthlyContractEntity object) {
            return object.getId();
        }
    }

}
