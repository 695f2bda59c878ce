/*
 * Describes PartnerEntity to ObjectBox, entity id 21, with an id property, an int partnerId, two
 * booleans and six strings. Field initializers create __INSTANCE before the Property objects that
 * refer to it. The static block runs last, gathers those objects in ordinal order into
 * __ALL_PROPERTIES and picks id as the id property. PartnerEntityCursor takes each property id
 * from these fields when it writes, and the EntityInfo getters return the same shared objects.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class PartnerEntity_ implements EntityInfo {
    public static final Property[] __ALL_PROPERTIES;
    public static final CursorFactory __CURSOR_FACTORY = new PartnerEntityCursor.Factory();
    public static final String __DB_NAME = "PartnerEntity";
    public static final int __ENTITY_ID = 21;
    static final PartnerEntityIdGetter __ID_GETTER = new PartnerEntityIdGetter();
    public static final Property __ID_PROPERTY;
    public static final String __ENTITY_NAME = "PartnerEntity";
    public static final Class<PartnerEntity> __ENTITY_CLASS = PartnerEntity.class;
    public static final PartnerEntity_ __INSTANCE = new PartnerEntity_();
    /**
     * Property ids run from 3 to 11 in a different order from the ordinals. For example, partnerId
     * has ordinal 1 but property id 11, so the two numbers cannot be used in place of each other.
     */
    public static final Property auth0ClientId = new Property(__INSTANCE, 9, 10, String.class, "auth0ClientId");
    public static final Property customerServicePhoneNumber = new Property(__INSTANCE, 7, 8, String.class, "customerServicePhoneNumber");
    public static final Property customerServicePhoneNumberFormatted = new Property(__INSTANCE, 8, 9, String.class, "customerServicePhoneNumberFormatted");
    public static final Property displayName = new Property(__INSTANCE, 6, 7, String.class, "displayName");
    public static final Property id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property partnerId = new Property(__INSTANCE, 1, 11, Integer.TYPE, "partnerId");
    public static final Property paymentOwner = new Property(__INSTANCE, 3, 4, String.class, "paymentOwner");
    /**
     * Declared as Boolean.TYPE; the cursor stores it as a long 1 or 0.
     */
    public static final Property reservationUpdateTimesEnabled = new Property(__INSTANCE, 4, 5, Boolean.TYPE, "reservationUpdateTimesEnabled");
    public static final Property reservationUpdateVehicleEnabled = new Property(__INSTANCE, 5, 6, Boolean.TYPE, "reservationUpdateVehicleEnabled");
    public static final Property slug = new Property(__INSTANCE, 2, 3, String.class, "slug");

    static final class PartnerEntityIdGetter implements IdGetter {
        PartnerEntityIdGetter() {
        }

        @Override
        public long getId(Object object) {
            // The cast throws ClassCastException for any object that is not a PartnerEntity.
            return getId((PartnerEntity) object);
        }

        public long getId(PartnerEntity object) {
            return object.getId();
        }
    }

    static {
        // Each Property sits at the index of its ordinal, so the list starts id, partnerId, slug,
        // paymentOwner rather than following the alphabetical order of the fields above.
        Property[] allProperties = new Property[]{id, partnerId, slug, paymentOwner, reservationUpdateTimesEnabled, reservationUpdateVehicleEnabled, displayName, customerServicePhoneNumber, customerServicePhoneNumberFormatted, auth0ClientId};
        __ALL_PROPERTIES = allProperties;
        __ID_PROPERTY = id;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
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
    public Class<PartnerEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID as a literal; keep the two equal.
        return 21;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
}
