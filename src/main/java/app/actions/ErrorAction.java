package app.actions;

import com.ixlelix.android.datamodel.ErrorResponse;
import mvi.Action2;

/**
 * Wraps one ErrorResponse as a message. The reference is stored and returned as given, with no
 * null check or copy.
 */
public final class ErrorAction implements Action2 {

    private final ErrorResponse error;

    public ErrorAction(ErrorResponse error) {
        this.error = error;
    }

    public final ErrorResponse getError() {
        return this.error;
    }
}
