/*
 * Bundles a reservation with its review information and credit wallets; each of the three may be
 * null.
 */
package com.ixlelix.model.dto

data class ReservationPurchaseDTO(val reservation: ReservationDTO?,
                                  val reviewInformation: ReviewInformationDTO?,
                                  val creditWallets: List<CreditWalletDTO>?)
