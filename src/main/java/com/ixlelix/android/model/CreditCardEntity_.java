/*
 * Describes the stored layout of CreditCardEntity for ObjectBox: one static Property per field,
 * the entity's name and id, and the hooks the store uses to read ids and open cursors. The
 * properties are built against the shared __INSTANCE and then gathered into __ALL_PROPERTIES, so
 * static initialization order matters. Three fields are stored as strings through converters: the
 * card type, the payment processor and the LatLng held in fsaLocation.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CreditCardEntity".
 */
public final class CreditCardEntity_ implements EntityInfo {

    public static final String __DB_NAME = "CreditCardEntity";

    /**
     * Must match getEntityId, which returns the same literal 2 rather than reading this constant.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "CreditCardEntity";

    public final static Class<CreditCardEntity> __ENTITY_CLASS = CreditCardEntity.class;

    public final static CursorFactory __CURSOR_FACTORY = new CreditCardEntityCursor.Factory();

    /**
     * Package-private, so it can be reached inside this package but not outside it, unlike the
     * public members here.
     */
    final static CreditCardEntityIdGetter __ID_GETTER = new CreditCardEntityIdGetter();

    /**
     * Declared before every Property because each Property constructor receives __INSTANCE; if it
     * were placed later, static initialization would hand them null.
     */
    public final static CreditCardEntity_ __INSTANCE = new CreditCardEntity_();

    // Leave initializers in the proper order
    public static final Property<CreditCardEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The arguments are the owning entity info, the ordinal (its position in __ALL_PROPERTIES),
     * the property id, the Java type and the name; id above also passes the isId flag and the
     * database name.
     */
    public static final Property<CreditCardEntity> cardId = new Property<>(__INSTANCE, 1, 2, String.class, "cardId");
    /**
     * The stored type is String while the field's type is CreditCardType; CreditCardTypeConverter
     * maps between the two on every read and write.
     */
    public static final Property<CreditCardEntity> cardType = new Property<>(__INSTANCE, 2, 3, String.class, "cardType", false, "cardType", CreditCardEntity.CreditCardTypeConverter.class, CreditCardEntity.CreditCardType.class);
    public static final Property<CreditCardEntity> paymentProcessor = new Property<>(__INSTANCE, 3, 4, String.class, "paymentProcessor", false, "paymentProcessor", CreditCardEntity.PaymentProcessorTypeConverter.class, CreditCardEntity.PaymentProcessorType.class);
    public static final Property<CreditCardEntity> emailAddress = new Property<>(__INSTANCE, 4, 5, String.class, "emailAddress");
    public static final Property<CreditCardEntity> label = new Property<>(__INSTANCE, 5, 6, String.class, "label");
    public static final Property<CreditCardEntity> abbreviation = new Property<>(__INSTANCE, 6, 7, String.class, "abbreviation");
    public static final Property<CreditCardEntity> lastFourDigits = new Property<>(__INSTANCE, 7, 8, String.class, "lastFourDigits");
    public static final Property<CreditCardEntity> expirationMonth = new Property<>(__INSTANCE, 8, 9, String.class, "expirationMonth");
    public static final Property<CreditCardEntity> expirationYear = new Property<>(__INSTANCE, 9, 10, String.class, "expirationYear");
    public static final Property<CreditCardEntity> fsaAddress = new Property<>(__INSTANCE, 10, 11, String.class, "fsaAddress");
    /**
     * A LatLng is kept as a string column by LocationConverter, the same converter the facility
     * address location uses.
     */
    public static final Property<CreditCardEntity> fsaLocation = new Property<>(__INSTANCE, 11, 12, String.class, "fsaLocation", false, "fsaLocation", LocationConverter.class, LatLng.class);
    public static final Property<CreditCardEntity> isFsaCard = new Property<>(__INSTANCE, 12, 13, boolean.class, "isFsaCard");
    public static final Property<CreditCardEntity> isCompanyCard = new Property<>(__INSTANCE, 13, 14, boolean.class, "isCompanyCard");
    public static final Property<CreditCardEntity> isDefault = new Property<>(__INSTANCE, 14, 15, boolean.class, "isDefault");
    public static final Property<CreditCardEntity> isDeleted = new Property<>(__INSTANCE, 15, 16, boolean.class, "isDeleted");

    /**
     * Listed in ordinal order, 0 to 15, and declared after all the properties so that no slot is
     * read before it is assigned.
     */
    public final static Property[] __ALL_PROPERTIES = {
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

    /**
     * Points at id, whose constructor set isId to true; it is declared after id for the same
     * initialization reason.
     */
    public final static Property<CreditCardEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() { return "CreditCardEntity"; }

    @Override
    public Class<CreditCardEntity> getEntityClass() { return CreditCardEntity.class; }

    @Override
    public String getDbName() { return "CreditCardEntity"; }

    @Override
    public Property[] getAllProperties() { return __ALL_PROPERTIES; }

    public Property getIdProperty() { return __ID_PROPERTY; }

    @Override
    public IdGetter getIdGetter() { return __ID_GETTER; }

    @Override
    public CursorFactory getCursorFactory() { return __CURSOR_FACTORY; }

    /**
     * Returns the literal rather than __ENTITY_ID, so both must be changed together.
     */
    @Override
    public int getEntityId() { return 2; }

    /**
     * Lets the store read an object's id without knowing its class; the Object overload casts, so
     * passing anything other than a CreditCardEntity throws ClassCastException.
     */
    static final class CreditCardEntityIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((CreditCardEntity) object);
        }

        public long getId(CreditCardEntity object) {
            return object.getId();
        }
    }
}
