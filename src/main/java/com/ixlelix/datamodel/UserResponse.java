/*
 * Holds one user's account data read from a JSON object. Scalar values arrive through onField, and
 * the three lists arrive through onArray, where each element is built by its type's JsonReader
 * constructor. The JsonReader constructor logs parse failures instead of throwing them, so
 * getMissingFieldFromJSON is the way to tell whether the required id and email were read.
 * jsonDataIsEqual and compareTo read userId and emailAddress on this object without null checks,
 * so call them only after that check returns null.
 */
package com.ixlelix.datamodel;

import com.fasterxml.jackson.core.JsonToken;
import com.ixlelix.json.JsonObjectParser;
import com.ixlelix.json.JsonReader;
import com.ixlelix.util.ErrorLogger;
import com.ixlelix.util.ListUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Information about a user's account details. This shows information about
 * ixlelixCredit, their credit card and license plates, and their favorite facilities
 */
public class UserResponse implements JSONDataModel<UserResponse>, JacksonParser {

    public UserResponse() {
    }

    /**
     * An IOException is logged and dropped, so the caller gets an object holding only the fields
     * read before the failure.
     */
    public UserResponse(JsonReader json) {
        try {
            fillFromJSON(json);
        } catch (IOException e) {
            ErrorLogger.logError("Error filling UserResponse", e);
        }
    }

    /**
     * The lists are stored as the references passed in, so later changes to them by the caller
     * show up here.
     */
    public UserResponse(Long userId, String email, List<CreditCard> creditCards, List<Facility> favorites,
                        List<LicensePlate> plates, Integer ixlelixCredit, String referralToken) {
        this.userId = userId;
        this.emailAddress = email;
        this.creditCards = creditCards;
        this.favoriteFacilities = favorites;
        this.licensePlates = plates;
        this.ixleLixCredit = ixlelixCredit;
        this.referralCode = referralToken;
    }

    public Long userId;
    public String emailAddress;
    public List<CreditCard> creditCards;
    public List<Facility> favoriteFacilities;
    public List<LicensePlate> licensePlates;
    public Integer ixleLixCredit;
    public String referralCode;

    @Override
    public void fillFromJSON(JsonReader json) throws IOException {
        JsonObjectParser.parseObject(json, new JsonObjectParser.JsonFieldHandler() {
            @Override
            public void onField(String fieldName, JsonReader json) throws IOException {
                // A field name not listed here leaves every member unchanged.
                switch (fieldName) {
                    case "id":
                        userId = json.readLong();
                        break;
                    case "email":
                        emailAddress = json.readString();
                        break;
                    case "ixlelix_credit":
                        ixleLixCredit = json.readInteger();
                        break;
                    case "referral_token":
                        referralCode = json.readString();
                        break;
                }
            }

            @Override
            public boolean onArray(String fieldName, JsonReader json) throws IOException {
                switch (fieldName) {
                    case "credit_cards":
                        // Each recognised array replaces its list with a new one and reads tokens
                        // until END_ARRAY. Each element constructor starts from the token just
                        // read. An empty array gives an empty, non-null list, while an absent key
                        // leaves the field null.
                        creditCards = new ArrayList<>();
                        while (json.nextToken() != JsonToken.END_ARRAY) {
                            creditCards.add(new CreditCard(json));
                        }
                        break;
                    case "license_plates":
                        licensePlates = new ArrayList<>();
                        while (json.nextToken() != JsonToken.END_ARRAY) {
                            licensePlates.add(new LicensePlate(json));
                        }
                        break;
                    case "favorites":
                        favoriteFacilities = new ArrayList<>();
                        while (json.nextToken() != JsonToken.END_ARRAY) {
                            favoriteFacilities.add(new Facility(json));
                        }
                        break;
                    // Any other array name returns false, and the three arrays handled above
                    // return true.
                    default:
                        return false;
                }
                return true;
            }
        }, false);
    }

    @Override
    public String getMissingFieldFromJSON() {
        // Only id and email are required. When both are missing, "userId" is reported because it
        // is checked first. The second check returns the JSON key "email", not the field name.
        if (userId == null) {
            return "userId";
        } else if (emailAddress == null) {
            return "email";
        }
        return null;
    }

    @Override
    public boolean jsonDataIsEqual(UserResponse other) {
        // The nullable credit and referral values are compared null-safely. The three lists are
        // compared through ListUtils with the flag true.
        return userId.equals(other.userId) && emailAddress.equals(other.emailAddress)
                && ListUtils.listsEqual(creditCards, other.creditCards, true)
                && ListUtils.listsEqual(licensePlates, other.licensePlates, true)
                && ListUtils.listsEqual(favoriteFacilities, other.favoriteFacilities, true)
                && (ixleLixCredit == null ? other.ixleLixCredit == null : ixleLixCredit.equals(other.ixleLixCredit))
                && (referralCode == null ? other.referralCode == null : referralCode.equals(other.referralCode));
    }

    @Override
    public int compareTo(UserResponse other) {
        // Ordering uses userId alone, so two responses with the same id compare as 0 even when
        // their other data differs.
        return userId.compareTo(other.userId);
    }
}
