/*
 * Writes FacilityAddressEntity objects to ObjectBox. put sends the nine non-id fields in three
 * collect calls, four strings at a time and then the list of types, converting LatLng, TimeZone
 * and the type list to strings along the way. The store combines the calls into one record, and
 * the id returned by the last call is stored back on the entity. Factory creates the cursor for a
 * transaction.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.List;
import java.util.TimeZone;

import io.objectbox.internal.CursorFactory;

public final class FacilityAddressEntityCursor extends Cursor<FacilityAddressEntity> {
    private static final FacilityAddressEntity_.FacilityAddressEntityIdGetter ID_GETTER = FacilityAddressEntity_.__ID_GETTER;

    /**
     * Copied from the entity info's properties when the class loads; these are property ids, not
     * ordinals.
     */
    private static final int __ID_addressId = FacilityAddressEntity_.addressId.id;
    private static final int __ID_streetAddress = FacilityAddressEntity_.streetAddress.id;
    private static final int __ID_city = FacilityAddressEntity_.city.id;
    private static final int __ID_state = FacilityAddressEntity_.state.id;
    private static final int __ID_postalCode = FacilityAddressEntity_.postalCode.id;
    private static final int __ID_country = FacilityAddressEntity_.country.id;
    private static final int __ID_location = FacilityAddressEntity_.location.id;
    private static final int __ID_timeZone = FacilityAddressEntity_.timeZone.id;
    private static final int __ID_types = FacilityAddressEntity_.types.id;

    @Override
    public long getId(FacilityAddressEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its ObjectBox database and assigns the resulting ID to it.
     * Flag 1 marks the first part of a put, flag 0 a middle part and flag 2 the completing part.
     */
    @SuppressWarnings("Duplicates")
    @Override
    public long put(final FacilityAddressEntity entity) {
        String addressId = entity.getAddressId();
        // An id of 0 marks a null field, so the store skips that slot.
        final int __id1 = addressId != null ? __ID_addressId : 0;
        String streetAddress = entity.getStreetAddress();
        final int __id2 = streetAddress != null ? __ID_streetAddress : 0;

        String city = entity.getCity();
        final int __id3 = city != null ? __ID_city : 0;
        String state = entity.getState();
        final int __id4 = state != null ? __ID_state : 0;


        // Opens the put with the first four strings; the id argument is 0 here because only the
        // completing call passes the entity's id.
        collect400000(cursor, 0, 1,
                __id1, addressId, __id2, streetAddress, __id3, city, __id4, state);

        String postalCode = entity.getPostalCode();
        final int __id5 = postalCode != null ? __ID_postalCode : 0;
        String country = entity.getCountry();
        final int __id6 = country != null ? __ID_country : 0;
        LatLng location = entity.getLocation();
        final int __id7 = location != null ? __ID_location : 0;
        TimeZone timeZone = entity.getTimeZone();
        final int __id8 = timeZone != null ? __ID_timeZone : 0;

        // The middle call carries two plain strings and two converted ones; each converter runs
        // only when its value is non-null.
        collect400000(cursor, 0, 0,
                __id5, postalCode, __id6, country, __id7, __id7 != 0 ? locationConverter.convertToDatabaseValue(location) : null, __id8,  __id8 != 0 ? timeZoneConverter.convertToDatabaseValue(timeZone) : null);
        List<FacilityAddressEntity.FacilityAddressType> types = entity.getTypes();
        final int __id9 = types != null ? __ID_types : 0;
        // The completing call sends the converted type list in its first string slot and leaves
        // every other slot at id 0; it passes the entity's id, and a value of 0 asks the store for
        // a new one.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id9, __id9 != 0 ? typesConverter.convertToDatabaseValue(types) : null,
                0, null, 0, null, 0, null,
                0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Without this, saving the same object again would insert a new record rather than update
        // the existing one.
        entity.setId(__assignedId);
        return __assignedId;
    }

    private final LocationConverter locationConverter = new LocationConverter();
    private final TimeZoneConverter timeZoneConverter = new TimeZoneConverter();
    /**
     * Each cursor keeps its own converter instances, created along with the cursor.
     */
    private final FacilityAddressEntity.FacilityAddressTypeConverter typesConverter = new FacilityAddressEntity.FacilityAddressTypeConverter();

    public FacilityAddressEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, FacilityAddressEntity_.__INSTANCE, boxStore);
    }

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<FacilityAddressEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new FacilityAddressEntityCursor(tx, cursor, boxStore);
        }
    }
}
