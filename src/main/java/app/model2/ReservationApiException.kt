package app.model2

import com.ixlelix.android.datamodel.ErrorResponse

/**
 * The server refused a reservation request; the error body comes along for the message shown.
 */
class ReservationApiException(val errorResponse: ErrorResponse?) : Exception(errorResponse?.firstMessage())
