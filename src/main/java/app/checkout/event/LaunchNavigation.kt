/*
 * UI event carrying two URIs for launching navigation, one general and one for Google Maps.
 */
package app.checkout.event

import android.net.Uri
import ui.UiEvent

internal data class LaunchNavigation(
    val navigationUri: Uri,
    val googleMapsUri: Uri
) : UiEvent
