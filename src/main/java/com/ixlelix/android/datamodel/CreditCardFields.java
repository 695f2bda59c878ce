/*
 * Holds field names as string constants for building queries on a model whose fields use plain
 * camelCase names without an m prefix. COMMUTER_INFO gives dotted paths from the commuterInfo link
 * into the linked object's fields, with $ as the link name alone. Each string must match its field
 * exactly, since nothing checks it at compile time.
 */
package com.ixlelix.android.datamodel;

final public class CreditCardFields {
    public static final String ABBREVIATION = "abbreviation";
    public static final String BUSINESS_ACCOUNT_ID = "businessAccountId";
    public static final String CARD_EXTERNAL_ID = "cardExternalId";
    public static final String CARD_ID = "cardId";
    public static final String DELETED = "deleted";
    public static final String EMAIL = "email";
    public static final String EXPIRATION_MONTH = "expirationMonth";
    public static final String EXPIRATION_YEAR = "expirationYear";
    public static final String IS_ANDROID_PAY = "isAndroidPay";
    public static final String LABEL = "label";
    public static final String LAST_FOUR = "lastFour";
    public static final String PAYMENT_PROCESSOR = "paymentProcessor";
    public static final String TYPE = "type";
    public static final String WALLET = "wallet";

    public static final class COMMUTER_INFO {
        public static final String ADMINISTRATOR_ID = "commuterInfo.administratorId";
        public static final String CARD_ADMINISTRATOR = "commuterInfo.cardAdministrator";
        public static final String WORK_ADDRESS = "commuterInfo.workAddress";
        public static final String $ = "commuterInfo";
    }
}
