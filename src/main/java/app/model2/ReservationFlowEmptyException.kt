package app.model2

/**
 * The availability request gave no result to show.
 */
internal class ReservationFlowEmptyException : Exception()
