package app.actions;

import mvi.Action2;

/**
 * Immutable message carrying the requested auto-refill state. Its value methods depend only on
 * that flag, so there are exactly two distinct values.
 */
public final class ToggleAutoRefillAction implements Action2 {

    private final boolean enabled;

    public ToggleAutoRefillAction(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ToggleAutoRefillAction)) return false;
        final ToggleAutoRefillAction other = (ToggleAutoRefillAction) o;
        // Equal exactly when both flags hold the same value, and false for null or other types.
        return this.enabled == other.enabled;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, consistent with equals.
        return Boolean.hashCode(enabled);
    }

    @Override
    public String toString() {
        // The label says isEnabled. For example, false prints
        // "ToggleAutoRefillAction(isEnabled=false)".
        return "ToggleAutoRefillAction(isEnabled=" + enabled + ")";
    }
}
