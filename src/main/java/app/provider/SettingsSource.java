package app.provider;

import java.util.Locale;

import ads.AdsPersonalization;
import q3.h_2;

public final class SettingsSource {

    /**
     * First locale of the list, or null when the list is empty.
     */
    public final Locale currentLocale() {
        h_2 localeList = h_2.d();
        // An empty list is turned into null so the result below becomes null.
        if(localeList.f()) {
            localeList = null;
        }
        return localeList != null?  localeList.c(0): null;
    }

    /**
     * Delegates to the factory on the companion; this source adds no logic.
     */
    public final AdsPersonalization personalizedAdsState(boolean personalizedAdsEnabled) {
        return AdsPersonalization.Companion.of(personalizedAdsEnabled);
    }
}
