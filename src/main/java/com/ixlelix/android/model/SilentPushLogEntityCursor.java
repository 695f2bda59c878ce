/*
 * Writes SilentPushLogEntity objects to ObjectBox in two native calls. The first sends four
 * nullable strings; the second sends the timestamp together with the entity id. The returned id is
 * then copied back onto the entity.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class SilentPushLogEntityCursor extends Cursor<SilentPushLogEntity> {
  private static final SilentPushLogEntity_.SilentPushLogEntityIdGetter ID_GETTER = SilentPushLogEntity_.__ID_GETTER;

  private static final int __ID_action = SilentPushLogEntity_.action.id;

  private static final int __ID_reservationId = SilentPushLogEntity_.reservationId.id;

  private static final int __ID_userId = SilentPushLogEntity_.userId.id;

  private static final int __ID_rawPayload = SilentPushLogEntity_.rawPayload.id;

  private static final int __ID_timestamp = SilentPushLogEntity_.timestamp.id;

  @Override
  public long getId(SilentPushLogEntity entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(SilentPushLogEntity entity) {
    String action = entity.getAction();
    // Property id 0 means skip, so a null action, reservationId, userId or rawPayload is left
    // unset.
    int __id1 = action != null ? __ID_action : 0;
    String reservationId = entity.getReservationId();
    int __id2 = reservationId != null ? __ID_reservationId : 0;
    String userId = entity.getUserId();
    int __id3 = userId != null ? __ID_userId : 0;
    String rawPayload = entity.getRawPayload();
    int __id4 = rawPayload != null ? __ID_rawPayload : 0;

    // Opens the put without an id; the put is only finished by the PUT_FLAG_COMPLETE call below.
    Cursor.collect400000(cursor, 0, PUT_FLAG_FIRST, __id1, __id1 != 0 ? action : null, __id2,
        __id2 != 0 ? reservationId : null, __id3, __id3 != 0 ? userId : null, __id4, __id4 != 0 ? rawPayload : null);
    long timestamp = entity.getTimestamp();
    // collect004000 carries four long slots, and only the first is used. The timestamp is written
    // even when it is 0, because the field is a primitive long. The returned value is the key the
    // store used, and setId records it on the entity.
    long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_timestamp, timestamp, 0, 0, 0, 0, 0, 0);
    entity.setId(__assignedId);
    return __assignedId;
  }

  public SilentPushLogEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, SilentPushLogEntity_.__INSTANCE, boxStore);
  }

  static final class Factory implements CursorFactory<SilentPushLogEntity> {
    @Override
    public Cursor<SilentPushLogEntity> createCursor(Transaction tx, long cursor,
        BoxStore boxStore) {
      return new SilentPushLogEntityCursor(tx, cursor, boxStore);
    }
  }
}
