/*
 * Describes MonthlySubscriptionEntity to ObjectBox, entity id 20-plus-2, i.e. 22. Its properties
 * are id, subscriptionId, status and cardId, plus a RelationInfo for the card link to
 * SubscriptionCardEntity. The plain properties are created in field initializers. cardId, the
 * property list and the relation are built in the static block, which runs after those
 * initializers, so every Property it refers to already exists. The RelationInfo ties cardId to the
 * entity's card field through a ToOneGetter, which lets the store find the ToOne on any instance.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.relation.ToOne;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;

import io.objectbox.relation.RelationInfo;

public final class MonthlySubscriptionEntity_ implements EntityInfo {
    /**
     * Assigned in the static block after cardId, which it holds as the property that stores the
     * link.
     */
    public static final RelationInfo<MonthlySubscriptionEntity, SubscriptionCardEntity> card;
    public static final Property cardId;
    public static final Property[] __ALL_PROPERTIES;
    public static final CursorFactory __CURSOR_FACTORY = new MonthlySubscriptionEntityCursor.Factory();
    public static final String __DB_NAME = "MonthlySubscriptionEntity";
    public static final int __ENTITY_ID = 22;
    static final MonthlySubscriptionEntityIdGetter __ID_GETTER = new MonthlySubscriptionEntityIdGetter();
    public static final Property __ID_PROPERTY;
    public static final String __ENTITY_NAME = "MonthlySubscriptionEntity";
    public static final Class<MonthlySubscriptionEntity> __ENTITY_CLASS = MonthlySubscriptionEntity.class;
    public static final MonthlySubscriptionEntity_ __INSTANCE = new MonthlySubscriptionEntity_();
    public static final Property id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property status = new Property(__INSTANCE, 2, 3, String.class, "status");
    public static final Property subscriptionId = new Property(__INSTANCE, 1, 2, Long.TYPE, "subscriptionId");

    static final class MonthlySubscriptionEntityIdGetter implements IdGetter {
        MonthlySubscriptionEntityIdGetter() {
        }

        @Override
        public long getId(Object object) {
            return getId((MonthlySubscriptionEntity) object);
        }

        public long getId(MonthlySubscriptionEntity object) {
            return object.getId();
        }
    }

    static {
        // Ordinal 3 and property id 4. The cursor writes the card's target id under this id.
        cardId = new Property(__INSTANCE, 3, 4, Long.TYPE, "cardId", true);
        // Listed by ordinal: id 0, subscriptionId 1, status 2, cardId 3. Each property id is one
        // more than its ordinal.
        __ALL_PROPERTIES = new Property[]{id, subscriptionId, status, cardId};
        __ID_PROPERTY = id;
        // Links this entity to SubscriptionCardEntity_ through cardId. The getter casts from
        // Object and returns the entity's card field.
        card = new RelationInfo(__INSTANCE, SubscriptionCardEntity_.__INSTANCE, cardId, new ToOneGetter() {
            @Override
            public ToOne getToOne(Object object) {
                return getToOne((MonthlySubscriptionEntity) object);
            }

            public ToOne<SubscriptionCardEntity> getToOne(MonthlySubscriptionEntity entity) {
                return entity.card;
            }
        });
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
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MonthlySubscriptionEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // The same number as __ENTITY_ID; the two must change together.
        return 22;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
}
