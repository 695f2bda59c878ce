/*
 * Card number helpers: a Luhn checksum test, and brand lookup based on the normalized number.
 */
package payment;

import cardnumber.CardNumber;
import cards.CardBrand;

import kotlin.text.StringsKt;

public final class CardUtils {

    public static final CardUtils instance = new CardUtils();

    private CardUtils() {
    }

    public final boolean isValidLuhn(String cardNumber) {
        if (cardNumber == null) {
            return false;
        }

        boolean isOdd = true;
        int sum = 0;
        int index = cardNumber.length() - 1;
        while (index >= 0) {
            char c = cardNumber.charAt(index);
            if (!Character.isDigit(c)) {
                return false;
            }

            int n = Character.getNumericValue(c);
            // isOdd starts true and flips before it is tested. So the rightmost digit is added
            // unchanged, and every second digit to its left is doubled.
            isOdd = !isOdd;
            if (isOdd) {
                n = n * 2;
            }

            if (n > 9) {
                // For doubled values from 10 to 18, this equals the digit sum; for example, 16
                // becomes 7.
                n = (n % 10) + 1;
            }

            sum += n;
            index--;
        }

        // Example: 79927398713 sums to 70, so it passes. An empty string sums to 0 and also
        // passes, while any non-digit character fails at once.
        return sum % 10 == 0;
    }

    public static CardBrand parseBrand(String cardNumber) {
        // Null or blank input returns Unknown without building a CardNumber.
        return (cardNumber == null || StringsKt.isBlank(cardNumber)) ?
                CardBrand.Unknown : CardBrand.Companion.fromValue(new CardNumber.Raw(cardNumber).normalized());
    }
}
