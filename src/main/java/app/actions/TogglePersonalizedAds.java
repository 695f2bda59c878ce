package app.actions;

import mvi.Action2;

/**
 * Immutable message carrying one enabled flag. equals, hashCode and toString use only that flag,
 * so two instances with the same flag are interchangeable.
 */
public final class TogglePersonalizedAds implements Action2 {

    private final boolean enabled;

    public TogglePersonalizedAds(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The type check rejects null and ToggleAutoRefillAction, even though that class has the
        // same shape.
        if (!(o instanceof TogglePersonalizedAds)) return false;
        final TogglePersonalizedAds other = (TogglePersonalizedAds) o;
        return this.enabled == other.enabled;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so equal flags hash alike.
        return Boolean.hashCode(enabled);
    }

    @Override
    public String toString() {
        // For example, true produces "TogglePersonalizedAds(isEnabled=true)".
        return "TogglePersonalizedAds(isEnabled=" + enabled + ")";
    }
}
