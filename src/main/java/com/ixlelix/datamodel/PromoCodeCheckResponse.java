/*
 * Reads the server's answer to a promo code check (a percentage off, a credit amount in cents and
 * a code type) and turns it, or the accompanying error list, into a title, message and success
 * flag for display. getStatusMessage is static and takes the parsed response and the errors
 * separately, so either may be null. Success is decided from the response's amounts before any
 * error is looked at.
 */
package com.ixlelix.datamodel;

import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.ixlelix.PriceFormat;
import com.ixlelix.util.ErrorLogger;

import java.io.IOException;
import java.util.List;

public class PromoCodeCheckResponse implements JSONDataModel<PromoCodeCheckResponse>, JacksonParser {
    public int percentageOff;
    /**
     * Amount in cents, shown as dollars by dividing by 100.
     */
    public int creditAmount;
    public String codeType;

    public static class PromoCodeCheckStatusHolder {
        public boolean success;
        /**
         * True only for an accepted code whose type is percentage.
         */
        public boolean isPercentOff;
        public String title;
        public String message;
        public PromoCodeCheckStatusHolder (String title, String message, boolean success, boolean isPercentOff) {
            this.title = title;
            this.message = message;
            this.success = success;
            this.isPercentOff = isPercentOff;
        }
    }

    public PromoCodeCheckResponse() {
    }

    public PromoCodeCheckResponse(JsonReader jsonReader) {
        try {
            fillFromJSON(jsonReader);
        } catch (IOException e) {
            ErrorLogger.log("Error filling PromoCodeCheckResponse", e);
        }
    }

    public PromoCodeCheckResponse(int percentageOff, int creditAmount, String codeType) {
        this.percentageOff = percentageOff;
        this.creditAmount = creditAmount;
        this.codeType = codeType;
    }

    @Override
    public String getMissingFieldFromJSON() {
        // Always null, so no field is required and any parsed object counts as complete.
        return null;
    }

    @Override
    public boolean jsonDataIsEqual(PromoCodeCheckResponse other) {
        // Two null code types count as equal.
        return (this.percentageOff == other.percentageOff && this.creditAmount == other.creditAmount && (this.codeType == null ? other.codeType == null : this.codeType.equals(other.codeType)));
    }

    @Override
    public int compareTo(PromoCodeCheckResponse another) {
        // Differences give the sign, e.g. 10 against 25 returns -15; ties fall through to
        // creditAmount and then codeType.
        int compare = this.percentageOff - another.percentageOff;
        if (compare == 0) {
            compare = this.creditAmount - another.creditAmount;
        }
        if (compare == 0) {
            // A null codeType sorts before any non-null one.
            compare = this.codeType == null ? (another.codeType == null ? 0 : -1) : (another.codeType == null ? 1 : this.codeType.compareTo(another.codeType));
        }
        return compare;
    }

    @Override
    public void fillFromJSON(JsonReader jsonReader) throws IOException {
        JsonObjectParser.parseObject(jsonReader, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader jsonReader) throws IOException {
                switch(fieldName) {
                    case "percentage_off":
                        percentageOff = jsonReader.nextInt(0);
                        break;
                    case "code_type":
                        codeType = jsonReader.nextString();
                        break;
                    case "credit_amount":
                        creditAmount = jsonReader.nextInt(0);
                        break;
                }
            }
        }, false);
    }

    public static PromoCodeCheckStatusHolder getStatusMessage (PromoCodeCheckResponse obj, List<ErrorResponse> errors) {
        // The following variables are used to build the returned status holder
        String message;
        String title;
        boolean isError = true;
        boolean isPercentOff = false;
        // Either positive amount counts as accepted, even when the error list is not empty.
        if (obj != null && (obj.creditAmount > 0 || obj.percentageOff > 0)) {
            // A credit amount or percentage off means the code was accepted
            if ("percentage".equals(obj.codeType)) {
                message = "You've redeemed a promo code for " + obj.percentageOff + "% off of this spot.";
                isPercentOff = true;
            }
            else {
                message = "You've redeemed a promo code for $" + PriceFormat.formatter.format((float)obj.creditAmount/100) + " off of this spot.";
            }
            title = "Success!";
            isError = false;
        } else if (errors != null && errors.size() > 0) {
            // Only the first error decides the message; the rest are ignored.
            ErrorResponse errorResponse = errors.get(0);
            final int INVALID_PROMO_CODE_ERROR = 0;
            final int EXPIRED_PROMO_CODE_ERROR = 1;
            final int PROMO_ALREADY_REDEEMED_ERROR = 2;
            final int PROMO_NEW_USERS_ONLY_ERROR = 3;
            int errorResponseCode = -1;
            // A null code is swapped for an empty string because a switch on a null String throws
            // NullPointerException; it then matches no case and stays -1.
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
            }
            // Any code left at -1 falls to the default generic network message.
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
                default:
                    message = "An error occurred while submitting the promo code. Please check your network connection and try again.";
            }
            title = "Error";
        } else {
            title = "Error";
            message = "An error occurred while submitting the promo code. Please check your network connection and try again.";
        }
        // success is the inverse of isError, which only the accepted branch clears.
        return new PromoCodeCheckStatusHolder(title, message, !isError, isPercentOff);
    }
}
