/*
 * Lists the four layout kinds a placement can name, each matched by its prefixed serial name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class NetworkPlacementLayoutCode {
    /**
     * The JSON spelling is "Lightbox", not the constant's "LightBox".
     */
    @SerialName("MobileSdk.LightboxLayout")
    LightBoxLayout,

    @SerialName("MobileSdk.EmbeddedLayout")
    EmbeddedLayout,

    @SerialName("MobileSdk.OverlayLayout")
    OverlayLayout,

    @SerialName("MobileSdk.BottomSheetLayout")
    BottomSheetLayout,
}
