/*
 * A sealed set of spot UiEvents; Continue carries a product, a list of currency types and a
 * nullable campaign name.
 */
package app.checkout.event

import com.ixlelix.model.dto.ProductDTO
import ui.UiEvent

sealed interface SpotEvent : UiEvent {
    data class Continue(
        val product: ProductDTO,
        val supportedCurrencyTypes: List<*>,
        val campaignName: String?
    ) : SpotEvent

    data object Cancel : SpotEvent
    /**
     * Only the message is required; the throwable and product default to null.
     */
    data class Error(val errorMessage: String, val throwable: Throwable? = null, val product: ProductDTO? = null) : SpotEvent
    data class InvalidUser(val product: ProductDTO) : SpotEvent
}
