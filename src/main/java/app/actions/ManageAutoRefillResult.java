package app.actions;

import mvi.Action2;

/**
 * Immutable message reporting whether an update succeeded. equals, hashCode and toString all
 * depend on that single flag, so only two distinct values exist.
 */
public final class ManageAutoRefillResult implements Action2 {

    private final boolean updateSuccessful;

    public ManageAutoRefillResult(boolean updateSuccessful) {
        this.updateSuccessful = updateSuccessful;
    }

    public final boolean getUpdateSuccessful() {
        return this.updateSuccessful;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ManageAutoRefillResult)) return false;
        final ManageAutoRefillResult other = (ManageAutoRefillResult) o;
        // Two results are equal exactly when both flags are true or both are false.
        return updateSuccessful == other.updateSuccessful;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode returns 1231 for true and 1237 for false, so the hash matches equals.
        return Boolean.hashCode(updateSuccessful);
    }

    @Override
    public String toString() {
        // The label reads isUpdateSuccessful, not the field name. For example, true prints
        // "ManageAutoRefillResult(isUpdateSuccessful=true)".
        return "ManageAutoRefillResult(isUpdateSuccessful=" + updateSuccessful + ")";
    }
}
