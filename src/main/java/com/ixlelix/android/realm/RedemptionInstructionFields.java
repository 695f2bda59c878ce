/*
 * Bare field-name constants for a redemption instruction.
 * ReservationFields.REDEMPTION_INSTRUCTIONS repeats these five names under the
 * redemptionInstructions. prefix, so a rename must update both classes.
 */
package com.ixlelix.android.realm;

public final class RedemptionInstructionFields {
    public static final String ID = "id";
    public static final String TEXT = "text";
    public static final String ILLUSTRATION_ID = "illustrationId";
    public static final String ILLUSTRATION_VERSION = "illustrationVersion";
    public static final String IMAGE_URL = "imageUrl";
}
