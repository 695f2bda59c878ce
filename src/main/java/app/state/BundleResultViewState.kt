/*
 * Immutable summary of a bundle run: total, failure and success counts, an overall status and the
 * per-item results.
 */
package app.state

import com.ixlelix.android.model.BundleResultItem
import com.ixlelix.android.model.BundleStatus

data class BundleResultViewState(
    val totalCount: Int,
    val failureCount: Int,
    val successCount: Int,
    val status: BundleStatus,
    val items: List<BundleResultItem>,
)
