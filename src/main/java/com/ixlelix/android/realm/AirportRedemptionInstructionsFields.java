/*
 * Gives string paths for querying the two instruction lists of AirportRedemptionInstructions by
 * field name. Each nested class has $ for the list field itself, and dotted paths whose suffix
 * names a field of the list elements.
 */
package com.ixlelix.android.realm;

/**
 * Parameterized String constants for fields within the {@link AirportRedemptionInstructions}.
 */
@SuppressWarnings({"HardCodedStringLiteral", "ClassNamingConvention", "PublicInnerClass", "WeakerAccess",
        "DuplicateStringLiteralInspection"})
public final class AirportRedemptionInstructionsFields {
    @SuppressWarnings("ClassNamingConvention")
    public static final class ARRIVAL {
        /**
         * ARRIVAL and DEPARTURE hold the same five suffixes, so a filter written for one side can
         * move to the other by changing only the class it names.
         */
        public static final String $ = "arrival";
        public static final String ID = "arrival.id";
        public static final String ILLUSTRATION_ID = "arrival.illustrationId";
        public static final String ILLUSTRATION_VERSION = "arrival.illustrationVersion";
        public static final String IMAGE_URL = "arrival.imageUrl";
        public static final String TEXT = "arrival.text";
    }

    public static final class DEPARTURE {
        public static final String $ = "departure";
        public static final String ID = "departure.id";
        public static final String ILLUSTRATION_ID = "departure.illustrationId";
        public static final String ILLUSTRATION_VERSION = "departure.illustrationVersion";
        public static final String IMAGE_URL = "departure.imageUrl";
        public static final String TEXT = "departure.text";
    }
}
