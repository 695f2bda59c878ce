package app.actions;

import mvi.Action2;

/**
 * Field-less login message built with the default constructor.
 */
public final class LoginAction implements Action2 {
}
