/*
 * Groups vehicle events under the VehicleEvent type. AddOrEditVehicle is a data-free singleton
 * compared by class. SelectVehicle carries the chosen vehicle's long id and compares by that id. A
 * receiver can branch on the class and read the id only for a selection.
 */
package app.checkout.event;

import ui.UiEvent;

public interface VehicleEvent extends UiEvent {
    final class AddOrEditVehicle implements VehicleEvent {
        public static final AddOrEditVehicle INSTANCE = new AddOrEditVehicle();
        private AddOrEditVehicle() {}

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Class-only equality suits an event without fields.
            return other instanceof AddOrEditVehicle;
        }

        @Override
        public int hashCode() {
            return 1548119921;
        }

        @Override
        public String toString() {
            return "AddOrEditVehicle";
        }
    }
    final class SelectVehicle implements VehicleEvent {
        /**
         * This id is the only state, and equals and hashCode below use nothing else.
         */
        private final long vehicleId;

        public SelectVehicle(long vehicleId) {
            this.vehicleId = vehicleId;
        }

        public final long getVehicleId() { return vehicleId; }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SelectVehicle)) return false;
            SelectVehicle o = (SelectVehicle) other;
            // Selections of the same vehicle are equal. For example, two SelectVehicle(42) objects
            // match.
            return (vehicleId == o.vehicleId);
        }

        @Override
        public int hashCode() {
            // Long.hashCode folds both 32-bit halves with XOR, so a small id such as 42 hashes to
            // 42.
            return Long.hashCode(vehicleId);
        }

        @Override
        public String toString() {
            return "SelectVehicle(vehicleId=" + vehicleId + ")";
        }
    }
}
