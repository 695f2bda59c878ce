/*
 * Names the fields of a user's vehicle record as strings: plain names for the vehicle itself,
 * VEHICLE_INFO for paths into its descriptive object and LICENSE_PLATE for paths into its plate.
 * Nested values are built as prefix, dot and field, so VEHICLE_INFO.MAKE is "vehicleInfo.make".
 */
package com.ixlelix.android.datamodel;

public final class UserVehicleFields {
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String COLOR = "color";
    public static final String IS_OVERSIZE = "isOversize";
    public static final String IS_DEFAULT = "isDefault";
    public static final String IS_UNLISTED = "isUnlisted";

    /* Association fields */
    public static final class VEHICLE_INFO {
        public static final String $ = "vehicleInfo";
        public static final String ID = $ + ".id";
        public static final String YEAR = $ + ".year";
        public static final String MAKE = $ + ".make";
        public static final String MAKE_DISPLAY = $ + ".makeDisplay";
        public static final String MODEL = $ + ".model";
        public static final String MODEL_DISPLAY = $ + ".modelDisplay";
        public static final String LENGTH = $ + ".length";
        public static final String HEIGHT = $ + ".height";
        public static final String OVERSIZE = $ + ".oversize";
        public static final String DISPLAY_DESCRIPTION = $ + ".displayDescription";
    }

    public static final class LICENSE_PLATE {
        /**
         * PLATE_NUMBER and STATE use VehicleLicensePlate's Java field names, not its JSON keys.
         * The path is therefore "licensePlate.plateNumber" even though the JSON key for that field
         * is "value".
         */
        public static final String $ = "licensePlate";
        public static final String PLATE_NUMBER = $ + ".plateNumber";
        public static final String STATE = $ + ".state";
    }

}
