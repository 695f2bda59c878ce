/*
 * Writes City entities into the ObjectBox store with a single native call. Name, slug and the
 * location go in the string slots, with the location first turned into its stored String by
 * LocationConverter. cityId goes in a number slot. The id the store returns is set back on the
 * entity. Property ids are read from City_ when the class loads.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/** Cursor implementation for {@link City}. */
public final class CityCursor extends Cursor<City> {
    private static final City_.CityIdGetter ID_GETTER = City_.__ID_GETTER;

    private static final int __ID_cityId = City_.cityId.id;
    private static final int __ID_name = City_.name.id;
    private static final int __ID_slug = City_.slug.id;
    private static final int __ID_location = City_.location.id;

    /**
     * Converters are created once per cursor and re-used for every put.
     */
    private final LocationConverter locationConverter = new LocationConverter();

    public CityCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, City_.__INSTANCE, store);
    }

    @Override
    public final long getId(City entity) {
        return ID_GETTER.getId(entity);
    }

    /** Writes the entity's properties and stores the assigned id on it. */
    @SuppressWarnings("NullAway")
    @Override
    public final long put(City entity) {
        String name = entity.getName();
        // A null property is paired with id 0 so no value is sent for it. Its value slot then also
        // gets null.
        int __id_name = name != null ? __ID_name : 0;
        String slug = entity.getSlug();
        int __id_slug = slug != null ? __ID_slug : 0;
        LatLng location = entity.getLocation();
        int __id_location = location != null ? __ID_location : 0;

        // Flag 3 is the 1 that opens a multi-call put and the 2 that closes one, combined, because
        // every value fits in this one call. cityId is always sent with its id, even when zero.
        long __assignedId = collect313311(cursor, entity.getId(), 3,
                __id_name, __id_name != 0 ? name : null,
                __id_slug, __id_slug != 0 ? slug : null,
                __id_location, __id_location != 0 ? locationConverter.convertToDatabaseValue(location) : null,
                0, null,
                __ID_cityId, entity.getCityId(),
                0, 0,
                0, 0,
                0, 0, 0, 0, 0,
                0, 0,
                0, 0, 0);

        // The returned id is stored on the entity, so its next put passes that id.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<City> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new CityCursor(tx, cursor, store);
        }
    }
}
