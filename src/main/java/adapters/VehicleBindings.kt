/*
 * Inflates the radio-option row without attaching it to the parent; both vehicle holders use it.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding2.RadioOptionBinding3

internal fun inflateVehicleBinding(parent: ViewGroup): RadioOptionBinding3 {
    return RadioOptionBinding3.inflate(LayoutInflater.from(parent.context), parent, false)
}
