/*
 * Carries an availability, a saved reservation or an error message; each field is optional and
 * defaults to null.
 */
package com.ixlelix.repository

import com.ixlelix.android.model.ReservationEntity
import com.ixlelix.model.dto.ReservationAvailabilityDTO

class ReservationAvailabilityResult(
  val availability: ReservationAvailabilityDTO? = null,
  val reservation: ReservationEntity? = null,
  val errorMessage: String? = null)
