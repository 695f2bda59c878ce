/*
 * Writes a VideoEntity into the store in two steps: one collect call for the four nullable
 * strings, and one that adds videoId and version and completes the put. The row id that the second
 * call returns is set back on the entity. Column ids come from VideoEntity_, and instances are
 * created by Factory.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class VideoEntityCursor extends Cursor<VideoEntity> {
    static final class Factory implements CursorFactory<VideoEntity> {
        @Override
        public Cursor<VideoEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new VideoEntityCursor(tx, cursor, boxStore);
        }
    }

    private static final VideoEntity_.VideoEntityIdGetter ID_GETTER = VideoEntity_.__ID_GETTER;

    /**
     * Model ids are resolved once from VideoEntity_ when the class loads.
     */
    private static final int __ID_videoId = VideoEntity_.videoId.id;
    private static final int __ID_title = VideoEntity_.title.id;
    private static final int __ID_usageType = VideoEntity_.usageType.id;
    private static final int __ID_thumbnailUrl = VideoEntity_.thumbnailUrl.id;
    private static final int __ID_publicUrl = VideoEntity_.publicUrl.id;
    private static final int __ID_version = VideoEntity_.version.id;


    public VideoEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, VideoEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(VideoEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Null strings get property id 0 and are skipped, while videoId and version are always
     * written.
     */
    @Override
    public long put(VideoEntity entity) {
        String title = entity.getTitle();
        int __id2 = title != null ? __ID_title : 0;
        String usageType = entity.getUsageType();
        int __id3 = usageType != null ? __ID_usageType : 0;
        String thumbnailUrl = entity.getThumbnailUrl();
        int __id4 = thumbnailUrl != null ? __ID_thumbnailUrl : 0;
        String publicUrl = entity.getPublicUrl();
        int __id5 = publicUrl != null ? __ID_publicUrl : 0;

        // Flag 1 opens the put with key 0 and collects title, usageType, thumbnailUrl and
        // publicUrl.
        collect400000(
                cursor, 0, 1,
                __id2, title, __id3, usageType, __id4, thumbnailUrl, __id5, publicUrl);
        // Flag 2 completes the put under the entity's key and returns the stored id. The last two
        // long slots stay unused with id 0.
        long _id = collect004000(cursor, entity.getId(), 2,
                __ID_videoId, entity.getVideoId(),
                __ID_version, entity.getVersion(),
                0, 0, 0, 0);
        // Keeps the stored id on the entity, so a later put updates the same row.
        entity.setId(_id);
        return _id;
    }
}
