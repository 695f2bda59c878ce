package app.model2

import com.ixlelix.android.model.VideoEntity

/**
 * Copies fields one to one, under the same names.
 */
fun VideoEntity.toVideoModel(): VideoModel {
    return VideoModel(
        videoId = this.videoId,
        title = this.title,
        usageType = this.usageType,
        thumbnailUrl = this.thumbnailUrl,
        publicUrl = this.publicUrl,
        version = this.version
    )
}
