/*
 * Writes FacilityAddress entities into ObjectBox using three collect calls for one row. The first
 * carries the first four strings. The second carries postal code, country, and the converted
 * location and time zone. The third carries the converted types list together with the entity id.
 * Null fields pass property id 0 so they are skipped, and each converter runs only for a non-null
 * value. The id returned by the last call is copied back onto the entity.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.List;
import java.util.TimeZone;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity "FacilityAddress".
 */
public final class FacilityAddressCursor extends Cursor<FacilityAddress> {

  private static final FacilityAddress_.FacilityAddressIdGetter ID_GETTER =
      FacilityAddress_.__ID_GETTER;
  private static final int __ID_addressId = FacilityAddress_.addressId.id;
  private static final int __ID_streetAddress = FacilityAddress_.streetAddress.id;
  private static final int __ID_city = FacilityAddress_.city.id;
  private static final int __ID_state = FacilityAddress_.state.id;
  private static final int __ID_postalCode = FacilityAddress_.postalCode.id;
  private static final int __ID_country = FacilityAddress_.country.id;
  private static final int __ID_location = FacilityAddress_.location.id;
  private static final int __ID_timeZone = FacilityAddress_.timeZone.id;
  private static final int __ID_types = FacilityAddress_.types.id;

  /**
   * The converters are held by the cursor and reused on every put call rather than created per
   * row.
   */
  private final LocationConverter locationConverter = new LocationConverter();
  private final TimeZoneConverter timeZoneConverter = new TimeZoneConverter();
  private final FacilityAddress.FacilityAddressTypeConverter typesConverter =
      new FacilityAddress.FacilityAddressTypeConverter();

  public FacilityAddressCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, FacilityAddress_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(FacilityAddress entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(FacilityAddress entity) {
    String addressId = entity.getAddressId();
    int __id1 = addressId != null ? __ID_addressId : 0;
    String streetAddress = entity.getStreetAddress();
    int __id2 = streetAddress != null ? __ID_streetAddress : 0;
    String city = entity.getCity();
    int __id3 = city != null ? __ID_city : 0;
    String state = entity.getState();
    int __id4 = state != null ? __ID_state : 0;
    // Flag 1 opens the row, and the id argument is 0L because the id travels only with the closing
    // call. The next call uses flag 0 to keep adding to the same row.
    collect400000(cursor, 0L, 1, __id1, addressId, __id2, streetAddress, __id3, city, __id4, state);
    String postalCode = entity.getPostalCode();
    int __id5 = postalCode != null ? __ID_postalCode : 0;
    String country = entity.getCountry();
    int __id6 = country != null ? __ID_country : 0;
    LatLng locationEntity = entity.getLocation();
    int __id7 = locationEntity != null ? __ID_location : 0;
    TimeZone timeZoneEntity = entity.getTimeZone();
    int __id8 = timeZoneEntity != null ? __ID_timeZone : 0;
    // Location and time zone are turned into strings and sent in string slots. This matches the
    // String column type their Property entries declare in FacilityAddress_.
    collect400000(cursor, 0L, 0, __id5, postalCode, __id6, country,
        __id7, __id7 != 0 ? locationConverter.convertToDatabaseValue(locationEntity) : null,
        __id8, __id8 != 0 ? timeZoneConverter.convertToDatabaseValue(timeZoneEntity) : null);
    List<FacilityAddress.FacilityAddressType> typesEntity = entity.getTypes();
    int __id9 = typesEntity != null ? __ID_types : 0;
    // Flag 2 closes the row opened with flag 1, and this is the only call that passes
    // entity.getId(). Apart from the types list, every slot is unused and sent as 0 or null. The
    // id it returns is written back with setId.
    long assetId = collect313311(cursor, entity.getId(), 2,
        __id9, __id9 != 0 ? typesConverter.convertToDatabaseValue(typesEntity) : null,
        0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L,
        0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    entity.setId(assetId);
    return assetId;
  }

  static final class Factory implements CursorFactory {
    @Override
    public Cursor<FacilityAddress> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new FacilityAddressCursor(tx, cursor, boxStore);
    }
  }
}
