package app.actions;

import mvi.Action2;

/**
 * Carries the boolean flag set at construction. Two instances with the same flag are unequal
 * because equals is not overridden.
 */
public final class SetEnabledAction implements Action2 {

    private final boolean enabled;

    public SetEnabledAction(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }
}
