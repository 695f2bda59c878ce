/*
 * Immutable BaseState holding the long expiresAt value, set once in the constructor and read
 * through getExpiresAt.
 */
package app.state;

public final class ExpirationState extends BaseState {
    private final long expiresAt;

    public ExpirationState(final long expiresAt) {
        super();
        this.expiresAt = expiresAt;
    }

    public final long getExpiresAt() {
        return this.expiresAt;
    }
}
