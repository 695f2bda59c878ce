/*
 * Writes a Facility and its related lists into ObjectBox. put sends one row through six native
 * calls: four string lists, then the text and scalar fields, then isAlwaysOpen with the entity id.
 * Their flags 1, 0, 0, 0, 0, 2 mark the first call, the continuing calls and the last call of that
 * row. Once the returned id is set on the entity, the box store is attached and the images,
 * addresses and operating periods to-many relations are written. The Factory creates one cursor
 * for each transaction and native handle.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.List;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity "Facility".
 */
public final class FacilityCursor extends Cursor<Facility> {

  private static final Facility_.FacilityIdGetter ID_GETTER = Facility_.__ID_GETTER;

  private static final int __ID_facilityId = Facility_.facilityId.id;
  private static final int __ID_name = Facility_.name.id;
  private static final int __ID_description = Facility_.description.id;
  private static final int __ID_directions = Facility_.directions.id;
  private static final int __ID_ratings = Facility_.ratings.id;
  private static final int __ID_averageRating = Facility_.averageRating.id;
  private static final int __ID_hasOversizeFee = Facility_.hasOversizeFee.id;
  private static final int __ID_isLicensePlateRequired = Facility_.isLicensePlateRequired.id;
  private static final int __ID_isExtensionAllowed = Facility_.isExtensionAllowed.id;
  private static final int __ID_isCancellationAllowed = Facility_.isCancellationAllowed.id;
  private static final int __ID_isAlwaysOpen = Facility_.isAlwaysOpen.id;
  private static final int __ID_operatingInfo = Facility_.operatingInfo.id;
  private static final int __ID_images = Facility_.images.id;
  private static final int __ID_amenities = Facility_.amenities.id;
  private static final int __ID_restrictions = Facility_.restrictions.id;

  public FacilityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, Facility_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(Facility entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(Facility entity) {
    int operatingInfo;
    List<String> operatingInfoEntity = entity.getOperatingInfo();
    operatingInfo = operatingInfoEntity != null ? __ID_operatingInfo : 0;
    // Flag 1 opens the row, so this list has to be collected before any other field. A null list
    // gives property id 0 and is skipped.
    collectStringList(cursor, 0L, 1, operatingInfo, operatingInfoEntity);

    int images;
    List<String> imagesEntity = entity.getImages();
    images = imagesEntity != null ? __ID_images : 0;
    // Flag 0 adds to the row opened above. The same null check applies to images, amenities and
    // restrictions.
    collectStringList(cursor, 0L, 0, images, imagesEntity);

    int amenities;
    List<String> amenitiesEntity = entity.getAmenities();
    amenities = amenitiesEntity != null ? __ID_amenities : 0;
    collectStringList(cursor, 0L, 0, amenities, amenitiesEntity);

    int restrictions;
    List<String> restrictionsEntity = entity.getRestrictions();
    restrictions = restrictionsEntity != null ? __ID_restrictions : 0;
    collectStringList(cursor, 0L, 0, restrictions, restrictionsEntity);

    String name = entity.getName();
    int __id1 = name != null ? __ID_name : 0;
    String description = entity.getDescription();
    int __id2 = description != null ? __ID_description : 0;
    String directions = entity.getDirections();
    int __id3 = directions != null ? __ID_directions : 0;
    // This call carries three strings, an unused byte slot, and three longs: facilityId, ratings,
    // and hasOversizeFee as 1 or 0. It also carries three ints for the other flags as 1 or 0, an
    // unused float, and averageRating as a double. Only the three strings can be skipped, by being
    // null; the primitives are always written.
    collect313311(cursor, 0L, 0,
        __id1, name,
        __id2, description,
        __id3, directions,
        0, null, __ID_facilityId, entity.getFacilityId(), __ID_ratings, entity.getRatings(),
        __ID_hasOversizeFee, entity.getHasOversizeFee() ? 1L : 0L,
        __ID_isLicensePlateRequired, entity.isLicensePlateRequired() ? 1 : 0,
        __ID_isExtensionAllowed, entity.isExtensionAllowed() ? 1 : 0,
        __ID_isCancellationAllowed, entity.isCancellationAllowed() ? 1 : 0,
        0, 0.0F, __ID_averageRating, entity.getAverageRating());
    // Flag 2 closes the row, and this is the only call that carries entity.getId(). For example, a
    // new Facility with id 0 gets back the id the store assigned.
    long assetId = collect004000(cursor, entity.getId(), 2,
        __ID_isAlwaysOpen, entity.isAlwaysOpen() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0L);
    // setId runs before the relation writes below, so the entity already holds its stored id when
    // its to-many lists are applied.
    entity.setId(assetId);

    // attach the box store so relations can be resolved
    entity.__boxStore = boxStoreForEntities;

    // write pending to-many relation changes
    checkApplyToManyToDb(entity.facilityImages, FacilityImage.class);
    checkApplyToManyToDb(entity.addresses, FacilityAddress.class);
    checkApplyToManyToDb(entity.operatingPeriods, FacilityOperatingPeriod.class);

    return assetId;
  }

  static final class Factory implements CursorFactory {
    @Override
    public Cursor<Facility> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new FacilityCursor(tx, cursor, boxStore);
    }
  }
}
