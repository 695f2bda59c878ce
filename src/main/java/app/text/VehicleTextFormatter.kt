package app.text

import android.content.Context
import com.ixlelix.android.model.VehicleEntity
import app.res.StringIds
import app.model2.VehicleModel

/**
 * Gets plate number text if it exist, default is if it does not exist
 * @param vehicle vehicle to format
 * @param context context
 */
fun getPlateText(vehicle: VehicleEntity?, context: Context): String {
    // A blank or missing plate uses the default text, so the result is never empty because of the
    // plate.
    return vehicle?.licensePlateNumber?.takeIf{ it.isNotBlank() }
            ?: context.getString(StringIds.plateTextDefault)
}

/**
 * Get the vehicle title information
 * @param vehicle vehicle to get infomation for
 * @param context context
 */
fun getVehicleTitle(vehicle: VehicleEntity?, context: Context): String {
    val vehicleDescription = when {
        // An unlisted vehicle shows the unlisted text even if it has a description.
        vehicle?.isUnlisted ?: false -> context.getString(StringIds.unlisted)
        vehicle?.description.isNullOrBlank() -> context.getString(StringIds.vehicleDescriptionMissing)
        else -> vehicle?.description
    }

    // Format: <CAR DESCRIPTION> | <PLATE NUMBER>
    return vehicleDescription + " | " + when {
        vehicle?.licensePlateNumber.isNullOrBlank() -> context.getString(StringIds.plateNumberMissing)
        else -> vehicle?.licensePlateNumber
    }
}

fun getVehicleTitleFromInfo(vehicle: VehicleModel?, context: Context): String {
    val vehicleDescription = when {
        vehicle?.isUnlisted ?: false -> context.getString(StringIds.unlisted)
        vehicle?.description.isNullOrBlank() -> context.getString(StringIds.vehicleDescriptionMissing)
        else -> vehicle?.description
    }

    // Format: <CAR DESCRIPTION> | <PLATE NUMBER>
    return vehicleDescription + " | " + when {
        vehicle?.licensePlateNumber.isNullOrBlank() -> context.getString(StringIds.plateNumberMissing)
        else -> vehicle?.licensePlateNumber
    }
}

/**
 * Get the vehicle description
 * @param vehicle vehicle to get infomation for
 * @param context context
 */
fun getVehicleDescription(vehicle: VehicleEntity?, context: Context): String {
    return when {
        vehicle?.isUnlisted ?: false -> context.getString(StringIds.unlisted)
        vehicle?.description.isNullOrBlank() -> context.getString(StringIds.vehicleDescriptionMissing)
        else -> vehicle?.description.orEmpty()
    }
}

/**
 * Gets the plate display text for the given values.
 * @param context context used to get the strings
 * @param plateNumber the plate number
 * @param plateState the text shown before the plate number
 * @param isUnlisted whether the vehicle is unlisted
 * @param lastFourOnly whether only the last four characters of the plate number are shown
 * @param plateNumberOnly whether only the plate number text is returned
 * @return The formatted plate number display
 */
fun getPlateDisplay(context: Context, plateNumber: String?, plateState: String?, isUnlisted: Boolean, lastFourOnly: Boolean, plateNumberOnly: Boolean = false): String {
    val plateNumberString = when {
        // This order matters. With plateNumberOnly set, a blank plate uses its own missing text,
        // and this check must come before the general blank case.
        plateNumber.isNullOrBlank() && plateNumberOnly -> context.getString(StringIds.plateNumberOnlyMissing)
        plateNumber.isNullOrBlank() -> context.getString(StringIds.plateNumberMissing)
        // The plate is shortened only when it has more than four characters; "AB123" becomes the
        // last-four text with "B123".
        lastFourOnly && plateNumber.length > 4 -> context.getString(StringIds.plateLastFour, plateNumber.substring(
                plateNumber.length - 4))
        else -> plateNumber
    }

    // Returns before the state part, so isUnlisted and plateState are ignored here.
    if (plateNumberOnly) {
        return plateNumberString
    }

    val plateStateString = when {
        // An unlisted vehicle shows the unlisted text in place of any plate state.
        isUnlisted -> context.getString(StringIds.unlisted)
        plateState.isNullOrBlank() -> context.getString(StringIds.vehicleDescriptionMissing)
        else -> plateState
    }

    return "$plateStateString | $plateNumberString"
}

/**
 * The same formatters, for callers that reach them as VehicleTextFormatter.getX.
 */
object VehicleTextFormatter {
    fun getPlateText(vehicle: VehicleEntity?, context: Context) = app.text.getPlateText(vehicle, context)

    fun getVehicleTitle(vehicle: VehicleEntity?, context: Context) = app.text.getVehicleTitle(vehicle, context)

    fun getVehicleDescription(vehicle: VehicleEntity?, context: Context) = app.text.getVehicleDescription(vehicle, context)
}
