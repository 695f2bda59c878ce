/*
 * Reads the server's answer to redeeming a promo code as account credit, with both amounts in
 * cents, and builds a title, message and success flag from it or from the error list.
 * getStatusMessage checks the redeemed amount first and otherwise falls back to the first error's
 * code, mapping five known codes to fixed messages.
 */
package com.ixlelix.datamodel;

import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.ixlelix.PriceFormat;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;
import java.util.List;

public class PromoCodeResponse implements JSONDataModel<PromoCodeResponse>, JacksonParser {
    /**
     * Credit added by this redemption, in cents; null when the JSON lacks it.
     */
    public Integer creditRedeemed;
    public Integer ixleLixCreditBalance;

    public static class PromoCodeStatusHolder {
        public boolean success;
        public String title;
        public String message;
        public PromoCodeStatusHolder (String title, String message, boolean success) {
            this.title = title;
            this.message = message;
            this.success = success;
        }
    }

    public PromoCodeResponse() {
    }

    public PromoCodeResponse(JsonReader jsonReader) {
        try {
            fillFromJSON(jsonReader);
        } catch (IOException e) {
            ErrorLogger.log("Error filling PromoCodeResponse", e);
        }
    }

    public PromoCodeResponse(Integer creditRedeemed, Integer ixleLixCreditBalance) {
        this.creditRedeemed = creditRedeemed;
        this.ixleLixCreditBalance = ixleLixCreditBalance;
    }

    @Override
    public String getMissingFieldFromJSON() {
        // Only the balance is required; creditRedeemed may be missing and the object still counts
        // as complete.
        return (ixleLixCreditBalance == null ) ? "ixleLixCreditBalance" : null;
    }

    @Override
    public boolean jsonDataIsEqual(PromoCodeResponse other) {
        return (this.creditRedeemed.equals(other.creditRedeemed) && this.ixleLixCreditBalance.equals(other.ixleLixCreditBalance));
    }

    @Override
    public int compareTo(PromoCodeResponse another) {
        // Orders by redeemed credit, then by balance; both must be non-null on both objects.
        int compare = this.creditRedeemed.compareTo(another.creditRedeemed);
        if (compare == 0) {
            compare = this.ixleLixCreditBalance.compareTo(another.ixleLixCreditBalance);
        }
        return compare;
    }

    @Override
    public void fillFromJSON(JsonReader jsonReader) throws IOException {
        JsonObjectParser.parseObject(jsonReader, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader jsonReader) throws IOException {
                switch(fieldName) {
                    case "credit_redeemed":
                        creditRedeemed = jsonReader.nextInteger();
                        break;
                    case "ixlelix_credit_balance":
                        ixleLixCreditBalance = jsonReader.nextInteger();
                        break;
                }
            }
        }, false);
    }

    public static PromoCodeStatusHolder getStatusMessage (PromoCodeResponse obj, List<ErrorResponse> errors) {
        // The following variables are used to build the returned status holder
        String message;
        String title;
        boolean isError = true;
        // The null check runs before the comparison so a missing creditRedeemed is never unboxed;
        // zero redeemed credit is treated as not accepted.
        if (obj != null && obj.creditRedeemed != null && obj.creditRedeemed > 0) {
            // If obj.creditRedeemed > 0, then the code was accepted
            message = "$" + PriceFormat.formatter.format((float)obj.creditRedeemed/100) + " has been added to your IxleLix Credit balance. You now have a total of $" + PriceFormat.formatter.format((float)obj.ixleLixCreditBalance/100) + ".";
            // The message above divides both amounts by 100 as floats, e.g. 500 and 1250 become
            // 5.0 and 12.5 before PriceFormat formats them, so ixleLixCreditBalance must be set on
            // this path too.
            title = "Success!";
            isError = false;
        } else if (errors != null && errors.size() > 0) {
            // Only the first error decides the message.
            ErrorResponse errorResponse = errors.get(0);
            final int INVALID_PROMO_CODE_ERROR = 0;
            final int EXPIRED_PROMO_CODE_ERROR = 1;
            final int PROMO_ALREADY_REDEEMED_ERROR = 2;
            final int PROMO_NEW_USERS_ONLY_ERROR = 3;
            // This fifth code, absent from the check response, covers a percentage-off code
            // entered where account credit is expected.
            final int PERCENTAGE_NOT_ALLOWED_ERROR = 4;
            int errorResponseCode = -1;
            // A null code becomes an empty string because a switch on a null String throws
            // NullPointerException; unknown codes keep -1.
            switch (errorResponse.code == null ? "" : errorResponse.code) {
                case "invalid_promo_code":
                    errorResponseCode = INVALID_PROMO_CODE_ERROR;
                    break;
                case "expired_promo_code":
                    errorResponseCode = EXPIRED_PROMO_CODE_ERROR;
                    break;
                case "promo_already_used":
                    errorResponseCode = PROMO_ALREADY_REDEEMED_ERROR;
                    break;
                case "promo_new_users_only":
                    errorResponseCode = PROMO_NEW_USERS_ONLY_ERROR;
                    break;
                case "percentage_not_allowed":
                    errorResponseCode = PERCENTAGE_NOT_ALLOWED_ERROR;
                    break;
            }
            switch (errorResponseCode) {
                case INVALID_PROMO_CODE_ERROR:
                    message = "The promo code entered is invalid.";
                    break;
                case EXPIRED_PROMO_CODE_ERROR:
                    message = "The promo code entered has expired.";
                    break;
                case PROMO_ALREADY_REDEEMED_ERROR:
                    message = "The code entered has already been redeemed on this account.";
                    break;
                case PROMO_NEW_USERS_ONLY_ERROR:
                    message = "The code entered is for new users only.";
                    break;
                case PERCENTAGE_NOT_ALLOWED_ERROR:
                    message = "The code entered is for a percentage off of a purchase. It must be entered at the time of purchase.";
                    break;
                // Unknown or missing codes get the generic network message.
                default:
                    message = "An error occurred while submitting the promo code. Please check your network connection and try again.";
                    break;
            }
            title = "Error";
            isError = true;
        } else {
            message = "An error occurred while submitting the promo code. Please check your network connection and try again.";
            title = "Error";
            isError = true;
        }
        return new PromoCodeStatusHolder(title, message, !isError);
    }
}
