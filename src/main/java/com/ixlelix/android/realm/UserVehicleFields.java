/*
 * Names a vehicle's fields and builds paths into its linked license plate and vehicle info by
 * joining each nested $, a dot and a name from VehicleLicensePlateFields or VehicleInfoFields.
 * UserFields.VEHICLES in turn prefixes these with "vehicles.", which makes a three-level chain.
 */
package com.ixlelix.android.realm;

public final class UserVehicleFields {
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String IS_DEFAULT = "isDefault";
    public static final String IS_UNLISTED = "isUnlisted";
    public static final String COLOR = "color";
    public static final String IS_OVERSIZE = "isOversize";

    public static final class LICENSE_PLATE {
        public static final String $ = "licensePlate";
        /**
         * Evaluates to "licensePlate.plateNumber"; the stored name is plateNumber even though
         * VehicleLicensePlate reads it from the JSON key "value".
         */
        public static final String PLATE_NUMBER = $ + "." + VehicleLicensePlateFields.PLATE_NUMBER;
        public static final String STATE = $ + "." + VehicleLicensePlateFields.STATE;
    }

    /**
     * VEHICLE_INFO.LENGTH, for example, is "vehicleInfo.length".
     */
    public static final class VEHICLE_INFO {
        public static final String $ = "vehicleInfo";
        public static final String LENGTH = $ + "." + VehicleInfoFields.LENGTH;
        public static final String MAKE_DISPLAY = $ + "." + VehicleInfoFields.MAKE_DISPLAY;
        public static final String MODEL = $ + "." + VehicleInfoFields.MODEL;
        public static final String ID = $ + "." + VehicleInfoFields.ID;
        public static final String HEIGHT = $ + "." + VehicleInfoFields.HEIGHT;
        public static final String MAKE = $ + "." + VehicleInfoFields.MAKE;
        public static final String OVERSIZE = $ + "." + VehicleInfoFields.OVERSIZE;
        public static final String DISPLAY_DESCRIPTION = $ + "." + VehicleInfoFields.DISPLAY_DESCRIPTION;
        public static final String MODEL_DISPLAY = $ + "." + VehicleInfoFields.MODEL_DISPLAY;
        public static final String YEAR = $ + "." + VehicleInfoFields.YEAR;
    }
}
