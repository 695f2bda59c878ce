/*
 * Maps an account id, a reservation id and an account-mode flag to a ReservationScreenType,
 * treating -1 as the no-id value.
 */
package com.ixlelix.android.activity;

public abstract class ReservationModeResolver {

    public static ReservationScreenType resolveMode(
            long accountId,
            long reservationId,
            boolean isAccountMode
    ) {
        // An accountId of -1 picks an ADD variant; any other value picks EDIT.
        boolean isAdd = (accountId == -1);

        // Account mode wins regardless of reservationId.
        if (isAccountMode) {
            return isAdd
                    ? ReservationScreenType.ACCOUNT_ADD
                    : ReservationScreenType.ACCOUNT_EDIT;
        }

        // Outside account mode, any reservationId other than -1 picks the RESERVATION pair, e.g.
        // (5, 9, false) gives RESERVATION_EDIT.
        if (reservationId != -1) {
            return isAdd
                    ? ReservationScreenType.RESERVATION_ADD
                    : ReservationScreenType.RESERVATION_EDIT;
        }

        // With reservationId -1 the CHECKOUT pair applies; OVERSIZE_ADD is never returned by this
        // method.
        return isAdd
                ? ReservationScreenType.CHECKOUT_ADD
                : ReservationScreenType.CHECKOUT_EDIT;
    }

    // Uses the default value for each argument whose bit is set in mask.
    public static ReservationScreenType resolveModeWithDefaults(
            long accountId,
            long reservationId,
            boolean isAccountMode,
            int mask,
            Object unused
    ) {
        // Bit 1 resets accountId, bit 2 resets reservationId and bit 4 clears isAccountMode, so
        // mask 3 with isAccountMode false yields CHECKOUT_ADD; the last argument is ignored.
        return resolveMode(
                (mask & 1) != 0 ? -1L : accountId,
                (mask & 2) != 0 ? -1L : reservationId,
                (mask & 4) != 0 ? false : isAccountMode);
    }
}
