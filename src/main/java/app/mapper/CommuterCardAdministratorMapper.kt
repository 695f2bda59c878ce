/*
 * Copies a commuter card administrator response into its DTO, assigning id, name, logo and bins
 * directly.
 */
package app.mapper

import com.ixlelix.android.network.responses.CommuterCardAdministratorResponse
import com.ixlelix.model.dto.CommuterCardAdministratorDTO

fun CommuterCardAdministratorResponse.toDTO() =
    CommuterCardAdministratorDTO(
        id = this.id,
        name = this.name,
        logo = this.logo,
        bins = this.bins
    )
