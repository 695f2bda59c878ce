/*
 * Immutable username and password pair sent as one message. Neither string is checked, so null or
 * empty values are stored as given. With no equals override, two instances holding the same
 * strings are still unequal.
 */
package app.actions;

import mvi.Action2;

public final class CredentialsAction implements Action2 {

    private final String username;
    private final String password;

    public CredentialsAction(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getPassword() {
        return this.password;
    }
}
