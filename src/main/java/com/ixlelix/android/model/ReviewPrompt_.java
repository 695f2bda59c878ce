package com.ixlelix.android.model;

import io.objectbox.d_2;
import io.objectbox.h_2;

import lc.b_2;
import lc.c_2;

/**
 * Properties for entity "ReviewPrompt".
 */
public final class ReviewPrompt_ implements d_2 {
    public static final String __DB_NAME = "ReviewPrompt";

    /**
     * Entity id 16 in the model; it must not clash with any other entity's value, such as 8 for
     * Reservation.
     */
    public static final int __ENTITY_ID = 16;

    public static final String __ENTITY_NAME = "ReviewPrompt";

    public static final Class<ReviewPrompt> __ENTITY_CLASS = ReviewPrompt.class;

    public static final b_2 __CURSOR_FACTORY = new ReviewPromptCursor.Factory();

    static final ReviewPromptIdGetter __ID_GETTER = new ReviewPromptIdGetter();

    /**
     * ReviewPromptCursor and Reservation_.reviewPrompts both refer to this instance.
     */
    public final static ReviewPrompt_ __INSTANCE = new ReviewPrompt_();

    /**
     * Each property takes an ordinal, a property id, a Java type and a name; only id carries the
     * true flag that marks it as the id property.
     */
    public final static h_2 id = new h_2(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * promptId is the value held in the entity and is stored apart from the database id.
     */
    public final static h_2 promptId = new h_2(__INSTANCE, 1, 2, long.class, "promptId");

    public final static h_2 promptText = new h_2(__INSTANCE, 2, 3, String.class, "promptText");

    public final static h_2 emoji = new h_2(__INSTANCE, 3, 4, String.class, "emoji");

    /**
     * The array order matches the ordinals 0 to 3.
     */
    public final static h_2[] __ALL_PROPERTIES = new h_2[]{
            id,
            promptId,
            promptText,
            emoji
    };

    public final static h_2 __ID_PROPERTY = id;

    /**
     * Reads a ReviewPrompt's id for the store; passing any other type to the Object overload
     * throws ClassCastException.
     */
    static final class ReviewPromptIdGetter implements c_2 {
        @Override
        public long getId(Object object) {
            return getId((ReviewPrompt) object);
        }

        public long getId(ReviewPrompt object) {
            return object.getId();
        }
    }

    @Override
    public h_2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2 getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public c_2 getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public b_2 getCursorFactory() {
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
