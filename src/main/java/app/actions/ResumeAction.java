package app.actions;

import mvi.Action2;

/**
 * Stateless resume message, available only as the INSTANCE built at class load.
 */
public final class ResumeAction implements Action2 {

    private ResumeAction() {
    }

    public static final ResumeAction INSTANCE = new ResumeAction();
}
