/*
 * Five setters give a CreditCardsFragment its credit card, credit offer, reservation and user
 * repositories plus a currency formatter. Each assigns one field directly and independently and
 * keeps the argument as passed. Nothing here checks for null or for repeated calls.
 */
package com.ixlelix.android.fragment;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.CreditOfferRepository;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

public abstract class CheckoutSessionInjector implements MembersInjector {

    public static void injectSettings(final CreditCardsFragment fragment, CreditCardRepository creditCardRepository) {
        fragment.creditCardRepository = creditCardRepository;
    }

    public static void injectPreferences(final CreditCardsFragment fragment, CurrencyFormatter priceFormatter) {
        fragment.priceFormatter = priceFormatter;
    }

    /**
     * The CreditOfferRepository is kept in the walletRepository field.
     */
    public static void injectSession(final CreditCardsFragment fragment, CreditOfferRepository walletRepository) {
        fragment.walletRepository = walletRepository;
    }

    /**
     * The ReservationRepository is kept in the reservationRepository field.
     */
    public static void injectAnalyticsTracker(final CreditCardsFragment fragment, ReservationRepository reservationRepository) {
        fragment.reservationRepository = reservationRepository;
    }

    public static void injectRepository(final CreditCardsFragment fragment, UserRepository userRepository) {
        fragment.userRepository = userRepository;
    }
}
