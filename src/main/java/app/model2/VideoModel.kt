/*
 * Video metadata with thumbnail and public URLs and a version number.
 */
package app.model2

data class VideoModel(
    val videoId: Long,
    val title: String,
    val usageType: String,
    val thumbnailUrl: String,
    val publicUrl: String,
    val version: Long,
)
