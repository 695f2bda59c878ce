/*
 * Writes CreditCardEntity objects into an ObjectBox store. put spreads the fifteen non-key
 * properties over three native collect calls: first, middle and completing. It sends property ID 0
 * for any null so that slot is skipped. Card type, payment processor and the LatLng FSA location
 * are turned into storable values by their converters, and the four boolean flags go in as 1 or 0.
 * The store's returned key is then set on the entity.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor implements the actual operations to read/write to the ObjectBox store.
 * Every property is associated with an ID and requires manual handling.
 * <p>
 * Note that all classes are final.
 * <p>
 * This class is needed by the CreditCardEntity_ class.
 */
public final class CreditCardEntityCursor extends Cursor<CreditCardEntity> {
    private static final CreditCardEntity_.CreditCardEntityIdGetter ID_GETTER = CreditCardEntity_.__ID_GETTER;

    /**
     * Property IDs are read once from CreditCardEntity_; the locals in put hold either one of
     * these or 0.
     */
    private final static int __ID_cardId = CreditCardEntity_.cardId.id;
    private final static int __ID_cardType = CreditCardEntity_.cardType.id;
    private final static int __ID_paymentProcessor = CreditCardEntity_.paymentProcessor.id;
    private final static int __ID_emailAddress = CreditCardEntity_.emailAddress.id;
    private final static int __ID_label = CreditCardEntity_.label.id;
    private final static int __ID_abbreviation = CreditCardEntity_.abbreviation.id;
    private final static int __ID_lastFourDigits = CreditCardEntity_.lastFourDigits.id;
    private final static int __ID_expirationMonth = CreditCardEntity_.expirationMonth.id;
    private final static int __ID_expirationYear = CreditCardEntity_.expirationYear.id;
    private final static int __ID_fsaAddress = CreditCardEntity_.fsaAddress.id;
    private final static int __ID_fsaLocation = CreditCardEntity_.fsaLocation.id;
    private final static int __ID_isFsaCard = CreditCardEntity_.isFsaCard.id;
    private final static int __ID_isCompanyCard = CreditCardEntity_.isCompanyCard.id;
    private final static int __ID_isDefault = CreditCardEntity_.isDefault.id;
    private final static int __ID_isDeleted = CreditCardEntity_.isDeleted.id;

    /**
     * One converter instance per cursor, reused by every put.
     */
    private final CreditCardEntity.CreditCardTypeConverter cardTypeConverter = new CreditCardEntity.CreditCardTypeConverter();
    private final CreditCardEntity.PaymentProcessorTypeConverter paymentProcessorConverter = new CreditCardEntity.PaymentProcessorTypeConverter();
    private final LocationConverter fsaLocationConverter = new LocationConverter();

    public CreditCardEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CreditCardEntity_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CreditCardEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(CreditCardEntity entity) {
        String cardId = entity.getCardId();
        int __id3 = cardId != null ? __ID_cardId : 0;
        CreditCardEntity.CreditCardType cardType = entity.getCardType();
        // A null card type yields ID 0, and the call below then skips the converter for it.
        int __id4 = cardType != null ? __ID_cardType : 0;
        CreditCardEntity.PaymentProcessorType paymentProcessor = entity.getPaymentProcessor();
        int __id10 = paymentProcessor != null ? __ID_paymentProcessor : 0;
        String emailAddress = entity.getEmailAddress();
        int __id7 = emailAddress != null ? __ID_emailAddress : 0;

        // First call (flag 1, key 0) with the four string-stored slots; enum values are converted
        // only when their ID is nonzero, so the converters never receive null.
        collect400000(cursor, 0, 1, __id3, cardId, __id4,
                __id4 != 0 ? cardTypeConverter.convertToDatabaseValue(cardType) : null, __id10,
                __id10 != 0 ? paymentProcessorConverter.convertToDatabaseValue(paymentProcessor) : null, __id7,
                emailAddress);

        String label = entity.getLabel();
        int __id11 = label != null ? __ID_label : 0;
        String abbreviation = entity.getAbbreviation();
        int __id2 = abbreviation != null ? __ID_abbreviation : 0;
        String lastFourDigits = entity.getLastFourDigits();
        int __id6 = lastFourDigits != null ? __ID_lastFourDigits : 0;
        String expirationMonth = entity.getExpirationMonth();
        int __id8 = expirationMonth != null ? __ID_expirationMonth : 0;

        // Middle call (flag 0): four more strings, still without the key, which only the
        // completing call supplies.
        collect400000(cursor, 0, 0, __id11, label, __id2, abbreviation, __id6, lastFourDigits, __id8, expirationMonth);

        String expirationYear = entity.getExpirationYear();
        int __id9 = expirationYear != null ? __ID_expirationYear : 0;
        String fsaAddress = entity.getFsaAddress();
        int __id1 = fsaAddress != null ? __ID_fsaAddress : 0;
        // The location is converted to its stored form only when present; a null LatLng leaves the
        // slot empty through ID 0.
        LatLng fsaLocation = entity.getFsaLocation();
        int __id5 = fsaLocation != null ? __ID_fsaLocation : 0;

        // Completing call (flag 2) with the entity's key: three strings, an empty fourth pair,
        // then the four flags as 1 or 0 in the first four numeric pairs, and zero pairs for the
        // rest. Example: a default, non-deleted company card that is not an FSA card sends
        // isFsaCard 0, isCompanyCard 1, isDefault 1, isDeleted 0.
        long id = collect313311(cursor, entity.getId(), 2,
                __id9, expirationYear, __id1, fsaAddress,
                __id5, __id5 != 0 ? fsaLocationConverter.convertToDatabaseValue(fsaLocation) : null, 0, null,
                __ID_isFsaCard, entity.isFsaCard() ? 1 : 0,
                __ID_isCompanyCard, entity.isCompanyCard() ? 1 : 0,
                __ID_isDefault, entity.isDefault() ? 1 : 0,
                __ID_isDeleted, entity.isDeleted() ? 1 : 0,
                0, 0, 0, 0, 0, 0, 0, 0);
        // Keeps the entity's ID in line with the record the store wrote, so a later put targets
        // the same record.
        entity.setId(id);
        return id;
    }

    static final class Factory implements CursorFactory<CreditCardEntity> {
        @Override
        public Cursor createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CreditCardEntityCursor(tx, cursor, boxStore);
        }
    }
}
