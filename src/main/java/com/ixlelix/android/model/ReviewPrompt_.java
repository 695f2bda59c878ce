/*
 * Describes the ReviewPrompt entity to ObjectBox: four properties in __ALL_PROPERTIES, a stateless
 * id getter and the factory for ReviewPromptCursor, all reached through the single __INSTANCE and
 * its EntityInfo getters. ReviewPromptCursor reads the property ids declared here when writing,
 * and Reservation_ links to this entity through its reviewPrompts to-many relation with relation
 * id 12.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ReviewPrompt".
 */
public final class ReviewPrompt_ implements EntityInfo {
    public static final String __DB_NAME = "ReviewPrompt";

    public static final int __ENTITY_ID = 16;

    public static final String __ENTITY_NAME = "ReviewPrompt";

    public static final Class<ReviewPrompt> __ENTITY_CLASS = ReviewPrompt.class;

    public static final CursorFactory __CURSOR_FACTORY = new ReviewPromptCursor.Factory();

    static final ReviewPromptIdGetter __ID_GETTER = new ReviewPromptIdGetter();

    /**
     * Has to be created before the properties below, since each passes it to its constructor and
     * static fields initialize in textual order.
     */
    public final static ReviewPrompt_ __INSTANCE = new ReviewPrompt_();

    /**
     * Index 0 with property id 1 and marked as the primary key; promptId, promptText and emoji
     * follow with indexes 1 to 3 and ids 2 to 4.
     */
    public final static Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * Stored separately from id, which is the value put sets from the store's result.
     */
    public final static Property promptId = new Property(__INSTANCE, 1, 2, long.class, "promptId");

    public final static Property promptText = new Property(__INSTANCE, 2, 3, String.class, "promptText");

    public final static Property emoji = new Property(__INSTANCE, 3, 4, String.class, "emoji");

    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            promptId,
            promptText,
            emoji
    };

    public final static Property __ID_PROPERTY = id;

    /**
     * The Object overload casts, so an argument that is not a ReviewPrompt throws
     * ClassCastException.
     */
    static final class ReviewPromptIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((ReviewPrompt) object);
        }

        public long getId(ReviewPrompt object) {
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
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ReviewPrompt> getEntityClass() {
        return __ENTITY_CLASS;
    }
}
