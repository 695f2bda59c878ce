package app.actions;

import mvi.Action2;

/**
 * Stateless message with one shared INSTANCE. Its value methods treat every instance of the type
 * as equal.
 */
public final class ViewCancellationPolicyAction implements Action2 {

    private ViewCancellationPolicyAction() {
    }

    public static final ViewCancellationPolicyAction INSTANCE = new ViewCancellationPolicyAction();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViewCancellationPolicyAction)) return false;
        // The type has no fields, so passing the type check alone decides equality.
        return true;
    }

    @Override
    public int hashCode() {
        // A fixed constant hash matches equals, because all instances are equal.
        return -434463877;
    }

    @Override
    public String toString() {
        return "ViewCancellationPolicyAction";
    }
}
