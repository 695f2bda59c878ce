/*
 * Request that wraps the selected vehicle entity.
 */
package app.state

import com.ixlelix.android.model.VehicleEntity

class VehicleSelectedState(val vehicle: VehicleEntity) : Request()
