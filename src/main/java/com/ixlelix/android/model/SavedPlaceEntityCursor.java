/*
 * Writes SavedPlaceEntity objects to ObjectBox in two native calls. The first call carries four
 * string columns. The second carries displayAddress, the savedPlaceId long and the two dates, and
 * returns the id, which is then stored on the entity. The type enum and the LatLng location are
 * turned into strings before writing, by converter instances that each cursor holds.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.Date;

public final class SavedPlaceEntityCursor extends Cursor<SavedPlaceEntity> {
  private static final SavedPlaceEntity_.SavedPlaceEntityIdGetter ID_GETTER = SavedPlaceEntity_.__ID_GETTER;

  private static final int __ID_savedPlaceId = SavedPlaceEntity_.savedPlaceId.id;

  private static final int __ID_type = SavedPlaceEntity_.type.id;

  private static final int __ID_googlePlaceId = SavedPlaceEntity_.googlePlaceId.id;

  private static final int __ID_location = SavedPlaceEntity_.location.id;

  private static final int __ID_displayName = SavedPlaceEntity_.displayName.id;

  private static final int __ID_displayAddress = SavedPlaceEntity_.displayAddress.id;

  private static final int __ID_lastStartTime = SavedPlaceEntity_.lastStartTime.id;

  private static final int __ID_lastEndTime = SavedPlaceEntity_.lastEndTime.id;

  /**
   * Each cursor keeps its own converter instances; they are called only for non-null values.
   */
  private final SavedPlaceEntity.SavedPlaceTypeConverter typeConverter = new SavedPlaceEntity.SavedPlaceTypeConverter();

  private final LocationConverter locationConverter = new LocationConverter();

  @Override
  public long getId(SavedPlaceEntity entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(SavedPlaceEntity entity) {
    SavedPlaceEntity.SavedPlaceType type = entity.getType();
    // A zero id makes the collect call skip the slot, and the same test guards the converter call,
    // so a null type or location never reaches a converter.
    int __id1 = type != null ? __ID_type : 0;
    String googlePlaceId = entity.getGooglePlaceId();
    int __id2 = googlePlaceId != null ? __ID_googlePlaceId : 0;
    LatLng location = entity.getLocation();
    int __id3 = location != null ? __ID_location : 0;
    String displayName = entity.getDisplayName();
    int __id4 = displayName != null ? __ID_displayName : 0;

    // PUT_FLAG_FIRST opens the put with no entity id; the record only gets its key from the
    // PUT_FLAG_COMPLETE call below, so these two calls must stay in this order.
    Cursor.collect400000(cursor, 0, PUT_FLAG_FIRST, __id1,
        __id1 != 0 ? typeConverter.convertToDatabaseValue(type) : null, __id2, __id2 != 0 ? googlePlaceId : null, __id3,
        __id3 != 0 ? locationConverter.convertToDatabaseValue(location) : null, __id4, __id4 != 0 ? displayName : null);
    String displayAddress = entity.getDisplayAddress();
    int __id6 = displayAddress != null ? __ID_displayAddress : 0;
    Date lastStartTime = entity.getLastStartTime();
    int __id7 = lastStartTime != null ? __ID_lastStartTime : 0;
    Date lastEndTime = entity.getLastEndTime();
    int __id8 = lastEndTime != null ? __ID_lastEndTime : 0;
    // Dates go in as epoch milliseconds from getTime; for example, a start time one second after
    // the epoch is stored as 1000. The zero-id pairs after displayAddress leave two string slots
    // and the byte-array slot empty.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id6, __id6 != 0 ? displayAddress : null, 0, null, 0, null, 0, null, __ID_savedPlaceId, entity.getSavedPlaceId(), __id7, __id7 != 0 ? lastStartTime.getTime() : 0, __id8, __id8 != 0 ? lastEndTime.getTime() : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }

  public SavedPlaceEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, SavedPlaceEntity_.__INSTANCE, boxStore);
  }

  static final class Factory implements CursorFactory<SavedPlaceEntity> {
    @Override
    public Cursor<SavedPlaceEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new SavedPlaceEntityCursor(tx, cursor, boxStore);
    }
  }
}
