package app.model2

import com.ixlelix.android.model.FacilityImageEntity

// Entity → model mapper functions.

// --- FacilityImageEntity → FacilityImageModel ---

fun FacilityImageEntity.toFacilityImageModel(): FacilityImageModel =
    FacilityImageModel(
        imageId = imageId,
        url = url,
        urlTemplate = urlTemplate,
    )
