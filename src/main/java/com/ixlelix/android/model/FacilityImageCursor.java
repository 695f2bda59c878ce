/*
 * Writes FacilityImage entities into ObjectBox. put sends the three string fields and the id in
 * one collect call and copies the returned id back onto the entity. The nested Factory builds a
 * cursor for each transaction.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity "FacilityImage".
 */
public final class FacilityImageCursor extends Cursor<FacilityImage> {

  private static final FacilityImage_.FacilityImageIdGetter ID_GETTER =
      FacilityImage_.__ID_GETTER;
  private static final int __ID_imageId = FacilityImage_.imageId.id;
  private static final int __ID_url = FacilityImage_.url.id;
  private static final int __ID_urlTemplate = FacilityImage_.urlTemplate.id;

  public FacilityImageCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, FacilityImage_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(FacilityImage entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(FacilityImage entity) {
    String imageId = entity.getImageId();
    int __id1 = imageId != null ? __ID_imageId : 0;
    String url = entity.getUrl();
    int __id2 = url != null ? __ID_url : 0;
    String urlTemplate = entity.getUrlTemplate();
    int __id3 = urlTemplate != null ? __ID_urlTemplate : 0;
    // Flag 3 makes this the first and last call for the row. A null imageId, url or urlTemplate
    // gets property id 0, so that string is left out. Every other slot is unused.
    long assetId = collect313311(cursor, entity.getId(), 3,
        __id1, imageId,
        __id2, url,
        __id3, urlTemplate,
        0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    entity.setId(assetId);
    return assetId;
  }

  static final class Factory implements CursorFactory {
    @Override
    public Cursor<FacilityImage> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new FacilityImageCursor(tx, cursor, boxStore);
    }
  }
}
