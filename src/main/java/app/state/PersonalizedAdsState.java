/*
 * Value-style UiState holding one boolean. equals, hashCode and toString are all based on that
 * flag alone.
 */
package app.state;

import ui.UiState;

/**
 * Whether personalized ads are enabled.
 */
public final class PersonalizedAdsState implements UiState {
    private final boolean personalizedAdsEnabled;

    public PersonalizedAdsState(final boolean personalizedAdsEnabled) {
        super();
        this.personalizedAdsEnabled = personalizedAdsEnabled;
    }

    public final boolean getPersonalizedAdsEnabled() {
        return this.personalizedAdsEnabled;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (!(other instanceof PersonalizedAdsState)) return false;
        // Equality depends only on the flag, so any two instances with the same flag are equal.
        return this.personalizedAdsEnabled == ((PersonalizedAdsState) other).personalizedAdsEnabled;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, which keeps the hash
        // consistent with equals.
        return Boolean.hashCode(this.personalizedAdsEnabled);
    }

    @Override
    public String toString() {
        return "PersonalizedAdsState(isPersonalizedAdsEnabled=" + this.personalizedAdsEnabled + ")";
    }
}
