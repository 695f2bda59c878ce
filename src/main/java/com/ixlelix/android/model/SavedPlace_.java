/*
 * Describes the SavedPlace entity to ObjectBox: its database name, entity id 10, its class, the
 * cursor factory, the id getter and one Property per stored field. The static block builds the
 * nine Property objects and names id as the key. SavedPlaceCursor reads the property ids from
 * these objects when that class loads and uses them to label the values it writes. The getters
 * only hand back these constants, so every caller sees the one shared description held in
 * __INSTANCE.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.Date;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Schema metadata for SavedPlace: the entity id, names, cursor factory and one Property descriptor per
 * stored property.
 */
public final class SavedPlace_ implements EntityInfo {
    public static final String __DB_NAME = "SavedPlace";
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "SavedPlace";
    public static final Class<SavedPlace> __ENTITY_CLASS = SavedPlace.class;
    public static final CursorFactory __CURSOR_FACTORY = new SavedPlaceCursor.Factory();
    static final SavedPlace_.SavedPlaceIdGetter __ID_GETTER = new SavedPlace_.SavedPlaceIdGetter();
    /**
     * __INSTANCE is declared before the static block, so every Property built there receives a
     * non-null owner.
     */
    public static final SavedPlace_ __INSTANCE = new SavedPlace_();
    public static final Property id;
    public static final Property savedPlaceId;
    public static final Property type;
    public static final Property googlePlaceId;
    public static final Property location;
    public static final Property displayName;
    public static final Property displayAddress;
    public static final Property lastStartTime;
    public static final Property lastEndTime;
    public static final Property[] __ALL_PROPERTIES;
    public static final Property __ID_PROPERTY;

    static {
        // Arguments are the ordinal in __ALL_PROPERTIES, the property id the cursor reads through
        // .id, the Java type and the name; the true marks id as the key property.
        id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
        savedPlaceId = new Property(__INSTANCE, 1, 2, Long.TYPE, "savedPlaceId");
        // type and location are held as strings in the store. The two extra class arguments name
        // the converter and the type used on the entity side, SavedPlaceType for type and LatLng
        // for location.
        type = new Property(__INSTANCE, 2, 3, String.class, "type", false, "type", SavedPlace.SavedPlaceTypeConverter.class, SavedPlace.SavedPlaceType.class);
        googlePlaceId = new Property(__INSTANCE, 3, 4, String.class, "googlePlaceId");
        location = new Property(__INSTANCE, 4, 5, String.class, "location", false, "location", LocationConverter.class, LatLng.class);
        displayName = new Property(__INSTANCE, 5, 6, String.class, "displayName");
        displayAddress = new Property(__INSTANCE, 6, 7, String.class, "displayAddress");
        // Both date properties are declared as Date, and the cursor writes them as long
        // millisecond values.
        lastStartTime = new Property(__INSTANCE, 7, 8, Date.class, "lastStartTime");
        lastEndTime = new Property(__INSTANCE, 8, 9, Date.class, "lastEndTime");
        // The array order follows the ordinals 0 to 8 passed above, so an array index and a
        // property ordinal always agree.
        __ALL_PROPERTIES = new Property[]{id, savedPlaceId, type, googlePlaceId, location, displayName, displayAddress, lastStartTime, lastEndTime};
        __ID_PROPERTY = id;
    }

    @Override
    public final Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public final Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public final CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public final int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public final String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public final Class<SavedPlace> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public final String getDbName() {
        return __DB_NAME;
    }

    static final class SavedPlaceIdGetter implements IdGetter {
        SavedPlaceIdGetter() {
        }

        @Override
        public long getId(Object o) {
            // Casts the untyped argument and delegates to the typed overload; an object that is
            // not a SavedPlace fails with ClassCastException.
            return getId((SavedPlace) o);
        }

        public final long getId(SavedPlace entity) {
            return entity.getId();
        }
    }
}
