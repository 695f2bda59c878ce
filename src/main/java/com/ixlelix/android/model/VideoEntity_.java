/*
 * Describes the VideoEntity type to the ObjectBox store: its names, numeric entity id, seven
 * properties and which of them is the id, plus the cursor factory and id getter the store uses to
 * read and write rows. Each Property is built from this class's single __INSTANCE, an ordinal into
 * __ALL_PROPERTIES, a property id, its Java type and its name. The interface getters return these
 * static constants or literals equal to them, so every caller sees the same metadata objects.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class VideoEntity_ implements EntityInfo {

    public static final String __DB_NAME = "VideoEntity";

    public static final int __ENTITY_ID = 24;

    public static final String __ENTITY_NAME = "VideoEntity";

    public static final Class<VideoEntity> __ENTITY_CLASS = VideoEntity.class;

    public final static CursorFactory __CURSOR_FACTORY = new VideoEntityCursor.Factory();

    final static VideoEntityIdGetter __ID_GETTER = new VideoEntityIdGetter();

    /**
     * This must be initialized before the Property fields below because each Property receives it
     * at construction; static initializers run in textual order, so moving this line down would
     * hand them null.
     */
    public final static VideoEntity_ __INSTANCE = new VideoEntity_();

    /**
     * Ordinal 0 and property id 1; the true flag marks it as the id property, and ordinals 0 to 6
     * match each property's position in __ALL_PROPERTIES.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property videoId = new Property(__INSTANCE, 1, 2, long.class, "videoId");

    public static final Property title = new Property(__INSTANCE, 2, 3, String.class, "title");

    public static final Property usageType = new Property(__INSTANCE, 3, 4, String.class, "usageType");

    public static final Property thumbnailUrl = new Property(__INSTANCE, 4, 5, String.class, "thumbnailUrl");

    public static final Property publicUrl = new Property(__INSTANCE, 5, 6, String.class, "publicUrl");

    public static final Property version = new Property(__INSTANCE, 6, 7, long.class, "version");

    public final static Property[] __ALL_PROPERTIES = new Property[]{
        id,
        videoId,
        title,
        usageType,
        thumbnailUrl,
        publicUrl,
        version
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * The Object overload casts before reading the id, so anything other than a VideoEntity throws
     * ClassCastException.
     */
    static final class VideoEntityIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((VideoEntity) object);
        }

        public long getId(VideoEntity object) {
            return object.getId();
        }
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return "VideoEntity";
    }

    @Override
    public String getDbName() {
        return "VideoEntity";
    }

    @Override
    public Class<VideoEntity> getEntityClass() {
        return VideoEntity.class;
    }

    @Override
    public int getEntityId() {
        // This is a separate literal from __ENTITY_ID, so the two must be kept equal by hand.
        return 24;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }


}
