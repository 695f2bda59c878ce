package app.actions;

import mvi.Action2;

/**
 * Holds two long ids fixed at construction in first-then-second order. The getters return them
 * unchanged, and equality stays by identity.
 */
public final class IdPair implements Action2 {

    private final long firstId;
    private final long secondId;

    public IdPair(long firstId, long secondId) {
        this.firstId = firstId;
        this.secondId = secondId;
    }

    public final long getSecondId() {
        return this.secondId;
    }

    public final long getFirstId() {
        return this.firstId;
    }
}
