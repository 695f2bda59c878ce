package app.model2

import com.ixlelix.android.model.FacilityAddressEntity

// Entity → model mapper functions.
//
// Unknown address type strings are skipped, not mapped to null or a fallback.

// --- FacilityAddressEntity → FacilityAddressModel ---

fun FacilityAddressEntity.toFacilityAddressModel(): FacilityAddressModel =
    FacilityAddressModel(
        addressId = addressId,
        streetAddress = streetAddress,
        city = city,
        state = state,
        postalCode = postalCode,
        country = country,
        location = location,
        timeZone = timeZone,
        types = types.mapNotNull { typeModel ->
            FacilityAddressModel.AddressType.entries.firstOrNull { it.value == typeModel.type }
        },
    )
