package app.model2

import com.ixlelix.android.model.VideoEntity

/**
 * Copies fields one to one; the entity's usageType becomes type and publicUrl becomes videoUrl.
 */
fun VideoEntity.toVideoModel(): VideoModel {
    return VideoModel(
        id = this.videoId,
        title = this.title,
        type = this.usageType,
        thumbnailUrl = this.thumbnailUrl,
        videoUrl = this.publicUrl,
        version = this.version
    )
}
