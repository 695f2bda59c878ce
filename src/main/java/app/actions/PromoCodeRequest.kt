/*
 * An action that carries a promo code string, with no validation here.
 */
package app.actions

import mvi.Action2

class PromoCodeRequest(val promoCode: String): Action2
