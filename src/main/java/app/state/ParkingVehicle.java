/*
 * BaseRequest tying a VehicleEntity to a long locationId, together with a selected flag.
 */
package app.state;

import com.ixlelix.android.model.VehicleEntity;

public final class ParkingVehicle extends BaseRequest {
    private final long locationId;
    private final VehicleEntity vehicle;
    /**
     * Unlike the other two fields, this one is not final, yet this class only reads it through
     * isSelected.
     */
    private boolean selected;

    public ParkingVehicle(final long locationId, final VehicleEntity vehicle, final boolean selected) {
        super();
        this.locationId = locationId;
        this.vehicle = vehicle;
        this.selected = selected;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final VehicleEntity getVehicle() {
        return this.vehicle;
    }

    public final long getLocationId() {
        return this.locationId;
    }
}
