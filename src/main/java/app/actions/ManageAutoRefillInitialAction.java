package app.actions;

import mvi.Action2;

/**
 * Stateless message with one shared INSTANCE. Its value methods make every instance of the type
 * equal and give each the same hash.
 */
public final class ManageAutoRefillInitialAction implements Action2 {

    private ManageAutoRefillInitialAction() {
    }

    public static final ManageAutoRefillInitialAction INSTANCE = new ManageAutoRefillInitialAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ManageAutoRefillInitialAction)) return false;
        // The type has no fields, so passing the type check is enough for equality.
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed constant is used because all instances are equal. A varying hash would break
        // hash-based lookups.
        return -1363214282;
    }

    @Override
    public String toString() {
        return "ManageAutoRefillInitialAction";
    }
}
