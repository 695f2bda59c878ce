/*
 * Describes the CreditCard entity to ObjectBox: entity id 2, its sixteen properties with index, id
 * and type, which property is the id, and the factory and id getter the store uses. Card type,
 * payment processor and fsa location are String columns mapped through converters to
 * CreditCardType, PaymentProcessorType and LatLng. The four flags are boolean columns.
 * CreditCardCursor takes its property ids from these fields.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CreditCard".
 */
public final class CreditCard_ implements EntityInfo {

    public static final String __DB_NAME = "CreditCard";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "CreditCard";

    public static final Class<CreditCard> __ENTITY_CLASS = CreditCard.class;

    public static final CursorFactory __CURSOR_FACTORY = new CreditCardCursor.Factory();

    /**
     * Reads the id of a CreditCard entity.
     */
    @SuppressWarnings({"unused", "CodeBlock2Expr"})
    static final CreditCardIdGetter __ID_GETTER = new CreditCardIdGetter();

    /**
     * Must stay above the Property fields because each one passes __INSTANCE to its constructor,
     * and static fields initialize in text order.
     */
    @SuppressWarnings("unchecked")
    public static final CreditCard_ __INSTANCE = new CreditCard_();

    /**
     * Each property's second number is its position in __ALL_PROPERTIES (0 to 15) and the third is
     * its id (1 to 16), always one apart here. This is the only property built with true, which
     * marks it as the id.
     */
    public static final Property id = new Property(__INSTANCE, 0, 1, Long.TYPE, "id",
            true, "id");

    public static final Property cardId = new Property(__INSTANCE, 1, 2, String.class, "cardId");

    /**
     * Column type String; CreditCardTypeConverter maps it to and from CreditCard.CreditCardType.
     */
    public static final Property cardType = new Property(__INSTANCE, 2, 3, String.class, "cardType", false, "cardType", CreditCard.CreditCardTypeConverter.class, CreditCard.CreditCardType.class);

    /**
     * Column type String; PaymentProcessorTypeConverter maps it to and from
     * CreditCard.PaymentProcessorType.
     */
    public static final Property paymentProcessor = new Property(__INSTANCE, 3, 4, String.class, "paymentProcessor", false, "paymentProcessor", CreditCard.PaymentProcessorTypeConverter.class, CreditCard.PaymentProcessorType.class);

    public static final Property emailAddress = new Property(__INSTANCE, 4, 5, String.class, "emailAddress");

    public static final Property label = new Property(__INSTANCE, 5, 6, String.class, "label");

    public static final Property abbreviation = new Property(__INSTANCE, 6, 7, String.class, "abbreviation");

    public static final Property lastFourDigits = new Property(__INSTANCE, 7, 8, String.class, "lastFourDigits");

    public static final Property expirationMonth = new Property(__INSTANCE, 8, 9, String.class, "expirationMonth");

    public static final Property expirationYear = new Property(__INSTANCE, 9, 10, String.class, "expirationYear");

    public static final Property fsaAddress = new Property(__INSTANCE, 10, 11, String.class, "fsaAddress");

    /**
     * Uses LocationConverter like City_.location, so both LatLng fields share one stored form.
     */
    public static final Property fsaLocation = new Property(__INSTANCE, 11, 12, String.class, "fsaLocation", false, "fsaLocation", LocationConverter.class, LatLng.class);

    /**
     * Boolean.TYPE is the primitive boolean, matching the 1 or 0 that CreditCardCursor sends for
     * each flag.
     */
    public static final Property isFsaCard = new Property(__INSTANCE, 12, 13, Boolean.TYPE, "isFsaCard");

    public static final Property isCompanyCard = new Property(__INSTANCE, 13, 14, Boolean.TYPE, "isCompanyCard");

    public static final Property isDefault = new Property(__INSTANCE, 14, 15, Boolean.TYPE, "isDefault");

    public static final Property isDeleted = new Property(__INSTANCE, 15, 16, Boolean.TYPE, "isDeleted");

    /**
     * Listed in the same order as the position number each property was built with.
     */
    @SuppressWarnings("unchecked")
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            id,
            cardId,
            cardType,
            paymentProcessor,
            emailAddress,
            label,
            abbreviation,
            lastFourDigits,
            expirationMonth,
            expirationYear,
            fsaAddress,
            fsaLocation,
            isFsaCard,
            isCompanyCard,
            isDefault,
            isDeleted
    };

    public static final Property __ID_PROPERTY = id;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        // Must match __DB_NAME, since both give the same name.
        return "CreditCard";
    }

    @Override
    public Class<CreditCard> getEntityClass() {
        return CreditCard.class;
    }

    @Override
    public int getEntityId() {
        // Must match __ENTITY_ID.
        return 2;
    }

    @Override
    public String getEntityName() {
        return "CreditCard";
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id of a CreditCard entity.
     */
    static final class CreditCardIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            // The cast throws ClassCastException for any object that is not a CreditCard.
            return getId((CreditCard) object);
        }

        public long getId(CreditCard object) {
            return object.getId();
        }
    }
}
