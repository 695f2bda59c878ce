/*
 * String keys for a redemption instruction: id, text, image link, and illustration id and version.
 * ReservationFields.REDEMPTION_INSTRUCTIONS puts its prefix before them.
 */
package com.ixlelix.android.datamodel;

public final class RedemptionInstructionFields {
    public static final String ID = "id";
    public static final String TEXT = "text";
    public static final String ILLUSTRATION_ID = "illustrationId";
    public static final String IMAGE_URL = "imageUrl";
    public static final String ILLUSTRATION_VERSION = "illustrationVersion";
}
