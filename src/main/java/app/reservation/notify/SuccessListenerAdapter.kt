/*
 * Wraps a Kotlin callback as a Play services success listener for nullable Location results.
 */
package app.reservation.notify

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

internal class SuccessListenerAdapter(private val function: (Location?) -> Unit) : OnSuccessListener<Location> {
    override fun onSuccess(location: Location?) {
        function(location)
    }
}
