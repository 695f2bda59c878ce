package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import bindings.RadioOptionBinding

/**
 * Not attached to the parent; RecyclerView adds the view, and the parent only supplies layout
 * params.
 */
internal fun inflateVehicleBinding(parent: ViewGroup): RadioOptionBinding {
    return RadioOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
}
