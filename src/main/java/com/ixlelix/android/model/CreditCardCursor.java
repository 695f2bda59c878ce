/*
 * Writes CreditCard entities into the ObjectBox store. put spreads the eleven String-stored
 * properties over three native calls of at most four strings each. Before sending, it converts the
 * card type, payment processor and fsa location to their stored form, and it sends the four flags
 * as 1 or 0 in the last call. The calls must run in order: the first opens the put, the middle one
 * continues it, and the last closes it with the entity's id and returns the assigned id, which is
 * set back on the entity.
 */
package com.ixlelix.android.model;

import com.google.android.gms.maps.model.LatLng;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/** Cursor implementation for {@link CreditCard}. */
public final class CreditCardCursor extends Cursor<CreditCard> {
    private static final CreditCard_.CreditCardIdGetter ID_GETTER = CreditCard_.__ID_GETTER;

    /**
     * Property ids are read from CreditCard_ once, when the class loads; for example, cardId is 2
     * and isDeleted is 16.
     */
    private static final int __ID_cardId = CreditCard_.cardId.id;
    private static final int __ID_cardType = CreditCard_.cardType.id;
    private static final int __ID_paymentProcessor = CreditCard_.paymentProcessor.id;
    private static final int __ID_emailAddress = CreditCard_.emailAddress.id;
    private static final int __ID_label = CreditCard_.label.id;
    private static final int __ID_abbreviation = CreditCard_.abbreviation.id;
    private static final int __ID_lastFourDigits = CreditCard_.lastFourDigits.id;
    private static final int __ID_expirationMonth = CreditCard_.expirationMonth.id;
    private static final int __ID_expirationYear = CreditCard_.expirationYear.id;
    private static final int __ID_fsaAddress = CreditCard_.fsaAddress.id;
    private static final int __ID_fsaLocation = CreditCard_.fsaLocation.id;
    private static final int __ID_isFsaCard = CreditCard_.isFsaCard.id;
    private static final int __ID_isCompanyCard = CreditCard_.isCompanyCard.id;
    private static final int __ID_isDefault = CreditCard_.isDefault.id;
    private static final int __ID_isDeleted = CreditCard_.isDeleted.id;

    /**
     * Converters are created once per cursor and re-used for every put.
     */
    private final CreditCard.CreditCardTypeConverter cardTypeConverter = new CreditCard.CreditCardTypeConverter();

    private final CreditCard.PaymentProcessorTypeConverter paymentProcessorConverter = new CreditCard.PaymentProcessorTypeConverter();

    /**
     * The same converter class City uses, here turning the fsa location into its stored String.
     */
    private final LocationConverter fsaLocationConverter = new LocationConverter();

    public CreditCardCursor(Transaction tx, long cursor, BoxStore store) {
        super(tx, cursor, CreditCard_.__INSTANCE, store);
    }

    @Override
    public final long getId(CreditCard entity) {
        return ID_GETTER.getId(entity);
    }

    /** Writes the entity's properties in batches and stores the assigned id on it. */
    @SuppressWarnings("NullAway")
    @Override
    public final long put(CreditCard entity) {
        String cardId = entity.getCardId();
        // A null property is paired with id 0 and a null value so nothing is sent for it, the same
        // form the unused slots take.
        int __id_cardId = cardId != null ? __ID_cardId : 0;
        CreditCard.CreditCardType cardType = entity.getCardType();
        int __id_cardType = cardType != null ? __ID_cardType : 0;
        CreditCard.PaymentProcessorType paymentProcessor = entity.getPaymentProcessor();
        int __id_paymentProcessor = paymentProcessor != null ? __ID_paymentProcessor : 0;
        String emailAddress = entity.getEmailAddress();
        int __id_emailAddress = emailAddress != null ? __ID_emailAddress : 0;

        // Flag 1 opens the put. The id slot is 0 because the entity's id goes only with the final
        // call.
        collect400000(cursor, 0, 1,
                __id_cardId, __id_cardId != 0 ? cardId : null,
                __id_cardType, __id_cardType != 0 ? cardTypeConverter.convertToDatabaseValue(cardType) : null,
                __id_paymentProcessor, __id_paymentProcessor != 0 ? paymentProcessorConverter.convertToDatabaseValue(paymentProcessor) : null,
                __id_emailAddress, __id_emailAddress != 0 ? emailAddress : null);

        String label = entity.getLabel();
        int __id_label = label != null ? __ID_label : 0;
        String abbreviation = entity.getAbbreviation();
        int __id_abbreviation = abbreviation != null ? __ID_abbreviation : 0;
        String lastFourDigits = entity.getLastFourDigits();
        int __id_lastFourDigits = lastFourDigits != null ? __ID_lastFourDigits : 0;
        String expirationMonth = entity.getExpirationMonth();
        int __id_expirationMonth = expirationMonth != null ? __ID_expirationMonth : 0;

        // Flag 0 continues the open put without closing it. The id is again 0, and all four string
        // slots are used.
        collect400000(cursor, 0, 0,
                __id_label, __id_label != 0 ? label : null,
                __id_abbreviation, __id_abbreviation != 0 ? abbreviation : null,
                __id_lastFourDigits, __id_lastFourDigits != 0 ? lastFourDigits : null,
                __id_expirationMonth, __id_expirationMonth != 0 ? expirationMonth : null);

        String expirationYear = entity.getExpirationYear();
        int __id_expirationYear = expirationYear != null ? __ID_expirationYear : 0;
        String fsaAddress = entity.getFsaAddress();
        int __id_fsaAddress = fsaAddress != null ? __ID_fsaAddress : 0;
        LatLng fsaLocation = entity.getFsaLocation();
        int __id_fsaLocation = fsaLocation != null ? __ID_fsaLocation : 0;

        // Flag 2 closes the put and returns the assigned id. Eleven strings split 4, 4 and 3, so
        // the fourth string pair here and the byte-array pair stay 0, null. Each boolean is always
        // sent with its id as 1 or 0, so false is sent as 0 rather than left out.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id_expirationYear, __id_expirationYear != 0 ? expirationYear : null,
                __id_fsaAddress, __id_fsaAddress != 0 ? fsaAddress : null,
                __id_fsaLocation, __id_fsaLocation != 0 ? fsaLocationConverter.convertToDatabaseValue(fsaLocation) : null,
                0, null,
                __ID_isFsaCard, entity.isFsaCard() ? 1 : 0,
                __ID_isCompanyCard, entity.isCompanyCard() ? 1 : 0,
                __ID_isDefault, entity.isDefault() ? 1 : 0,
                __ID_isDeleted, entity.isDeleted() ? 1 : 0,
                0, 0, 0, 0, 0, 0,
                0, 0);

        // The returned id is stored on the entity, so its next put passes it in the final call.
        entity.setId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory {
        @Override
        public Cursor<CreditCard> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new CreditCardCursor(tx, cursor, store);
        }
    }
}
