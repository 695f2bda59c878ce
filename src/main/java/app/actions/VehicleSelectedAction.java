package app.actions;

import com.ixlelix.android.model.VehicleInfo;
import mvi.Action2;

/**
 * Wraps one VehicleInfo reference, stored and returned without copying or a null check. Instances
 * compare by identity.
 */
public final class VehicleSelectedAction implements Action2 {

    private final VehicleInfo vehicle;

    public VehicleSelectedAction(VehicleInfo vehicle) {
        this.vehicle = vehicle;
    }

    public final VehicleInfo getVehicle() {
        return this.vehicle;
    }
}
