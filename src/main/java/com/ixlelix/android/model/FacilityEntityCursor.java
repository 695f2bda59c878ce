/*
 * Writes a FacilityEntity into an ObjectBox store by passing its fields to the native cursor in a
 * chain of collect calls, then links its to-many relations. The property ids are read once from
 * FacilityEntity_, so each call names the stored field it fills. The first call in the chain
 * carries flag 1 and id 0, and the middle call carries flag 0. Only the last call carries flag 2
 * and the entity's id, so the record is written after every field is collected and its id comes
 * back to put.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.List;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link FacilityEntity}.
 */
public final class FacilityEntityCursor extends Cursor<FacilityEntity> {
    /**
     * Each value is taken from the Property's .id, not from its position in FacilityEntity_'s
     * property array, because the two can differ.
     */
    private static final int __ID_facilityId = FacilityEntity_.facilityId.id;
    private static final int __ID_name = FacilityEntity_.name.id;
    private static final int __ID_description = FacilityEntity_.description.id;
    private static final int __ID_directions = FacilityEntity_.directions.id;
    private static final int __ID_ratings = FacilityEntity_.ratings.id;
    private static final int __ID_averageRating = FacilityEntity_.averageRating.id;
    private static final int __ID_hasOversizeFee = FacilityEntity_.hasOversizeFee.id;
    private static final int __ID_isLicensePlateRequired = FacilityEntity_.isLicensePlateRequired.id;
    private static final int __ID_isExtensionAllowed = FacilityEntity_.isExtensionAllowed.id;
    private static final int __ID_isCancellationAllowed = FacilityEntity_.isCancellationAllowed.id;
    private static final int __ID_isAlwaysOpen = FacilityEntity_.isAlwaysOpen.id;
    private static final int __ID_operatingInfo = FacilityEntity_.operatingInfo.id;
    private static final int __ID_images = FacilityEntity_.images.id;
    private static final int __ID_amenities = FacilityEntity_.amenities.id;
    private static final int __ID_restrictions = FacilityEntity_.restrictions.id;

    private static final FacilityEntity_.FacilityEntityIdGetter ID_GETTER = FacilityEntity_.__ID_GETTER;

    @Override
    public long getId(FacilityEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(FacilityEntity entity) {
        List<String> operatingInfo = entity.getOperatingInfo();
        // A null list gets property id 0, so the field is left out of the record rather than
        // written as an empty list.
        int __id11 = operatingInfo != null ? __ID_operatingInfo : 0;
        // Flag 1 opens the chain, and each later call up to the flag-2 call adds to the same
        // pending record.
        collectStringList(cursor, 0, 1, __id11, operatingInfo);
        List<String> images = entity.getImages();
        int __id6 = images != null ? __ID_images : 0;
        collectStringList(cursor, 0, 0, __id6, images);
        List<String> amenities = entity.getAmenities();
        int __id7 = amenities != null ? __ID_amenities : 0;
        collectStringList(cursor, 0, 0, __id7, amenities);
        List<String> restrictions = entity.getRestrictions();
        int __id8 = restrictions != null ? __ID_restrictions : 0;
        collectStringList(cursor, 0, 0, __id8, restrictions);

        String name = entity.getName();
        int __id1 = name != null ? __ID_name : 0;
        String description = entity.getDescription();
        int __id5 = description != null ? __ID_description : 0;
        String directions = entity.getDirections();
        int __id12 = directions != null ? __ID_directions : 0;

        // Booleans are passed as 1 or 0. The pairs of a zero id with null or 0 fill the slots this
        // entity has no value for.
        collect313311(cursor, 0, 0, __id1, name, __id5, description, __id12,
                directions, 0, null, __ID_facilityId, entity.getFacilityId(), __ID_ratings, entity.getRatings(),
                __ID_hasOversizeFee, entity.getHasOversizeFee() ? 1 : 0, __ID_isLicensePlateRequired,
                entity.isLicensePlateRequired() ? 1 : 0, __ID_isExtensionAllowed, entity.isExtensionAllowed() ? 1 : 0,
                __ID_isCancellationAllowed, entity.isCancellationAllowed() ? 1 : 0, 0, 0, __ID_averageRating,
                entity.getAverageRating());

        // The entity's current id is passed only here, together with flag 2. An id of 0 asks the
        // store for a new one, and the id is returned either way.
        long id = collect004000(cursor, entity.getId(), 2, __ID_isAlwaysOpen, entity.isAlwaysOpen() ? 1 : 0, 0, 0,
                0, 0, 0, 0);

        // The id is written back so that later puts of this object update this record instead of
        // inserting another.
        entity.setId(id);

        // This must come before the to-many checks, because the relation lists need the store and
        // the owner needs its id before their pending changes can be applied.
        attachEntity(entity);
        checkApplyToManyToDb(entity.facilityImages, FacilityImageEntity.class);
        checkApplyToManyToDb(entity.addresses, FacilityAddressEntity.class);
        checkApplyToManyToDb(entity.operatingPeriods, FacilityOperatingPeriodEntity.class);

        return id;
    }

    /**
     * Sets the store that the entity's relation lists use to resolve and persist their targets.
     */
    private void attachEntity(FacilityEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Lets the store build a cursor of this type for a given transaction and native cursor handle.
     */
    static final class Factory implements CursorFactory<FacilityEntity> {
        @Override
        public Cursor<FacilityEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new FacilityEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    public FacilityEntityCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
        super(tx, cursor, FacilityEntity_.__INSTANCE, boxStoreForEntities);
    }
}
