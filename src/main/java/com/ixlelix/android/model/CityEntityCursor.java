package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor implements the actual operations to read/write to the ObjectBox store.
 * Every property is associated with an ID and requires manual handling.
 * <p>
 * Note that all classes are final.
 * <p>
 * This class is needed by the CityEntity_ class.
 */
public final class CityEntityCursor extends Cursor<CityEntity> {
    private static final CityEntity_.CityEntityIdGetter ID_GETTER = CityEntity_.__ID_GETTER;

    private final static int __ID_cityId = CityEntity_.cityId.id;
    private final static int __ID_name = CityEntity_.name.id;
    private final static int __ID_slug = CityEntity_.slug.id;
    private final static int __ID_location = CityEntity_.location.id;

    /**
     * Converts LatLng to the String form declared for the location property.
     */
    private final LocationConverter locationConverter = new LocationConverter();

    public CityEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CityEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CityEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CityEntity entity) {
        String name = entity.getName();
        int __id2 = name != null ? __ID_name : 0;
        String slug = entity.getSlug();
        int __id3 = slug != null ? __ID_slug : 0;
        LatLng location = entity.getLocation();
        // The location is only converted when it is present; a null location leaves the slot
        // empty.
        int __id4 = location != null ? __ID_location : 0;

        // All properties fit into a single call, so it is both the first and the complete one.
        long id = collect313311(cursor, entity.getId(), 3,
                __id2, name, __id3, slug, __id4, __id4 != 0 ? locationConverter.convertToDatabaseValue(location) : null, 0, null,
                __ID_cityId, entity.getCityId(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Copies the assigned ID back onto the entity, as in every put.
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<CityEntity> {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CityEntityCursor(tx, cursor, boxStore);
        }
    }
}
