/*
 * Writes ShuttleInfoEntity objects to ObjectBox. A first call stores the hours-of-operation string
 * list. A second call stores three strings and three nullable integers and returns the entity id.
 * Once the id is set, the cursor attaches the store to the entity and pushes pending changes of
 * its operatingPeriods to-many relation.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.List;

public final class ShuttleInfoEntityCursor extends Cursor<ShuttleInfoEntity> {
  private static final ShuttleInfoEntity_.ShuttleInfoEntityIdGetter ID_GETTER = ShuttleInfoEntity_.__ID_GETTER;

  private static final int __ID_contactPhoneNumber = ShuttleInfoEntity_.contactPhoneNumber.id;

  private static final int __ID_duration = ShuttleInfoEntity_.duration.id;

  private static final int __ID_fastFrequency = ShuttleInfoEntity_.fastFrequency.id;

  private static final int __ID_slowFrequency = ShuttleInfoEntity_.slowFrequency.id;

  private static final int __ID_type = ShuttleInfoEntity_.type.id;

  private static final int __ID_hoursOfOperationText = ShuttleInfoEntity_.hoursOfOperationText.id;

  private static final int __ID_airportCode = ShuttleInfoEntity_.airportCode.id;

  @Override
  public long getId(ShuttleInfoEntity entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(ShuttleInfoEntity entity) {
    List<String> hoursOfOperationText = entity.getHoursOfOperationText();
    int __id7 = hoursOfOperationText != null ? __ID_hoursOfOperationText : 0;
    // Opens the put with PUT_FLAG_FIRST and no id; a null list passes property id 0 and writes
    // nothing.
    collectStringList(cursor, 0, PUT_FLAG_FIRST, __id7, hoursOfOperationText);
    String contactPhoneNumber = entity.getContactPhoneNumber();
    int __id1 = contactPhoneNumber != null ? __ID_contactPhoneNumber : 0;
    String type = entity.getType();
    int __id6 = type != null ? __ID_type : 0;
    String airportCode = entity.getAirportCode();
    int __id8 = airportCode != null ? __ID_airportCode : 0;
    Integer duration = entity.getDuration();
    int __id2 = duration != null ? __ID_duration : 0;
    Integer fastFrequency = entity.getFastFrequency();
    int __id3 = fastFrequency != null ? __ID_fastFrequency : 0;
    Integer slowFrequency = entity.getSlowFrequency();
    int __id4 = slowFrequency != null ? __ID_slowFrequency : 0;
    // The three strings fill the string slots, the byte-array slot stays empty, and duration,
    // fastFrequency and slowFrequency fill the three long slots. A null Integer is sent as id 0,
    // so the column stays unset rather than becoming 0. For example, a duration of 15 is unboxed
    // and written as the long 15.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, __id1, __id1 != 0 ? contactPhoneNumber : null, __id6, __id6 != 0 ? type : null, __id8, __id8 != 0 ? airportCode : null, 0, null, __id2, __id2 != 0 ? duration : 0, __id3, __id3 != 0 ? fastFrequency : 0, __id4, __id4 != 0 ? slowFrequency : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    // Runs after setId, so the to-many step below sees the stored id and the entity already
    // carries the store its relation needs.
    attachEntity(entity);
    checkApplyToManyToDb(entity.operatingPeriods, FacilityOperatingPeriodEntity.class);
    return __assignedId;
  }

  public ShuttleInfoEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, ShuttleInfoEntity_.__INSTANCE, boxStore);
  }

  private void attachEntity(ShuttleInfoEntity entity) {
    entity.__boxStore = boxStoreForEntities;
  }

  static final class Factory implements CursorFactory<ShuttleInfoEntity> {
    @Override
    public Cursor<ShuttleInfoEntity> createCursor(Transaction tx, long cursor,
        BoxStore boxStore) {
      return new ShuttleInfoEntityCursor(tx, cursor, boxStore);
    }
  }
}
