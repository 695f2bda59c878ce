/*
 * Checked exception whose message is a fixed sentence followed directly by the caller's detail
 * text.
 */
package app.booking.util;

public final class RefreshTokenMismatchException extends Exception {

    public RefreshTokenMismatchException(String detail) {
        super("Old refresh token should not match new refresh token. " + detail);
    }
}
