/*
 * Converts a stored redemption entity and its related records into a RedemptionModel. The entry
 * and exit slug strings are resolved to RedemptionSlugType by apiValue, and each related target
 * goes through its own mapper.
 */
package app.model2

import com.ixlelix.android.model.RedemptionEntity

fun RedemptionEntity.toRedemptionModel(): RedemptionModel {
    val isEnabled = this.isEnabled
    // A missing slug stays null, and a slug string matching no apiValue also gives null, not
    // UNKNOWN; e.g. "lpr_only" gives LPR_ONLY.
    val entrySlugType = this.entrySlug?.let { redemptionSlug: RedemptionEntity.RedemptionSlug ->
        RedemptionModel.RedemptionSlugType.entries.firstOrNull { redemptionSlugType: RedemptionModel.RedemptionSlugType ->
            redemptionSlugType.apiValue == redemptionSlug.type
        }
    }
    // Same lookup as for entry, applied independently, so entry and exit may resolve differently.
    val exitSlugType = this.exitSlug?.let { redemptionSlug: RedemptionEntity.RedemptionSlug ->
        RedemptionModel.RedemptionSlugType.entries.firstOrNull { redemptionSlugType: RedemptionModel.RedemptionSlugType ->
            redemptionSlugType.apiValue == redemptionSlug.type
        }
    }
    // The relation targets may be null; each is mapped only when present, leaving the model field
    // null otherwise.
    val entryCredential = this.entryCredential.target
    val exitCredential = this.exitCredential.target
    val consequences = this.consequences.target
    return RedemptionModel(
        isEnabled = isEnabled,
        entrySlug = entrySlugType,
        exitSlug = exitSlugType,
        entryCredential = entryCredential?.toRedemptionCredentialModel(),
        exitCredential = exitCredential?.toRedemptionCredentialModel(),
        consequences = consequences?.toRedemptionConsequencesModel()
    )
}
