/*
 * Enum of four offer statuses that also keeps a cached entries list.
 */
package app.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OfferStatus {
    Selected,
    Today,
    Active,
    Disabled;

    private static final EnumEntries<OfferStatus> statusLookup;

    static {
        OfferStatus[] allValues = values();
        // enumEntries wraps the values() array, which is in declaration order: Selected, Today,
        // Active, Disabled.
        statusLookup = EnumEntriesKt.enumEntries(allValues);
    }
}
