package app.actions;

import mvi.Action2;

/**
 * Field-less message; unlike its sibling types, it carries no reservation id.
 */
public final class ReservationIdRequest implements Action2 {
}
