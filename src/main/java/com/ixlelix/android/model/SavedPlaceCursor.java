/*
 * Writes SavedPlace entities into an ObjectBox store through a native cursor handle. put reads
 * each field and maps the enum and LatLng values through the two converters held by the instance.
 * It then passes the values in two collect calls: the first is flagged 1 and the second is flagged
 * 2 and returns the stored id, so together they make one record. Property ids come from
 * SavedPlace_, and the Factory lets the store build this cursor for a transaction.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

import io.objectbox.internal.CursorFactory;

public final class SavedPlaceCursor extends Cursor<SavedPlace> {
    private final SavedPlace.SavedPlaceTypeConverter typeConverter = new SavedPlace.SavedPlaceTypeConverter();
    private final LocationConverter locationConverter = new LocationConverter();
    private static final SavedPlace_.SavedPlaceIdGetter ID_GETTER = SavedPlace_.__ID_GETTER;

    /**
     * Property ids are read once from SavedPlace_, so they follow the schema declared there; for
     * example type resolves to 3 and location to 5.
     */
    private static final int __ID_savedPlaceId = SavedPlace_.savedPlaceId.id;
    private static final int __ID_type = SavedPlace_.type.id;
    private static final int __ID_googlePlaceId = SavedPlace_.googlePlaceId.id;
    private static final int __ID_location = SavedPlace_.location.id;
    private static final int __ID_displayName = SavedPlace_.displayName.id;
    private static final int __ID_displayAddress = SavedPlace_.displayAddress.id;
    private static final int __ID_lastStartTime = SavedPlace_.lastStartTime.id;
    private static final int __ID_lastEndTime = SavedPlace_.lastEndTime.id;

    public SavedPlaceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SavedPlace_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SavedPlace entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(SavedPlace entity) {
        SavedPlace.SavedPlaceType savedPlaceType = entity.getType();
        // A null field gets id 0, which marks its slot as unused so nothing is written for it. The
        // converter call is then skipped as well, so the converter never receives null.
        int __id1 = savedPlaceType != null ? __ID_type : 0;
        String googlePlaceId = entity.getGooglePlaceId();
        int __id2 = googlePlaceId != null ? __ID_googlePlaceId : 0;
        LatLng location = entity.getLocation();
        int __id3 = location != null ? __ID_location : 0;
        String displayName = entity.getDisplayName();
        int __id4 = displayName != null ? __ID_displayName : 0;

        collect400000(this.cursor, 0, 1,
                __id1, __id1 != 0 ? typeConverter.convertToDatabaseValue(savedPlaceType) : null, __id2, googlePlaceId,
                __id3, __id3 != 0 ? locationConverter.convertToDatabaseValue(location) : null, __id4, displayName);
        String displayAddress = entity.getDisplayAddress();
        int __id5 = displayAddress != null ? __ID_displayAddress : 0;
        Date lastStartTime = entity.getLastStartTime();
        int __id6 = lastStartTime != null ? __ID_lastStartTime : 0;
        Date lastEndTime = entity.getLastEndTime();
        int __id7 = lastEndTime != null ? __ID_lastEndTime : 0;

        // The second call carries the remaining string, the long savedPlaceId and both dates as
        // epoch milliseconds from getTime. The trailing zero pairs fill slots this entity does not
        // use, and a null lastStartTime sends id 0 with value 0.
        long insertedId = collect313311(this.cursor, entity.getId(), 2,
                __id5, displayAddress, 0, null, 0, null, 0, null,
                __ID_savedPlaceId, entity.getSavedPlaceId(),
                __id6, __id6 != 0 ? lastStartTime.getTime() : 0, __id7, __id7 != 0 ? lastEndTime.getTime() : 0,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0
        );
        // The id the store returns is written back, so the entity carries the key it was stored
        // under.
        entity.setId(insertedId);
        return insertedId;
    }

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<SavedPlace> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SavedPlaceCursor(tx, cursor, boxStore);
        }
    }
}
