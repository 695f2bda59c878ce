/*
 * Converts an UploadResult into a FeedbackState.ImageUpload by its concrete type. map delegates to
 * mapInternal, which tests the result against each known subclass in turn and sets the upload
 * status to match.
 */
package app.state;

import com.ixlelix.domain.model.UploadResult;

/**
 * Maps [UploadResult] to [FeedbackState.ImageUpload]; other results map to null.
 */
public abstract class ResultMapper {

    public static final FeedbackState.ImageUpload map(UploadResult result) {
        return mapInternal(result);
    }

    private static final FeedbackState.ImageUpload mapInternal(UploadResult result) {
        if (result instanceof UploadResult.UploadRetryFailure) {
            UploadResult.UploadRetryFailure it = (UploadResult.UploadRetryFailure)result;
            // A retry failure keeps its id and uri and is marked with the Error status.
            return new FeedbackState.ImageUpload(it.getId(), it.getUri(), FeedbackState.UploadStatus.Error);
        } else if (result instanceof UploadResult.UploadInProgress) {
            // An in-progress result supplies no id here, so the id is null and the status is
            // Loading.
            return new FeedbackState.ImageUpload(null, ((UploadResult.UploadInProgress)result).getUri(), FeedbackState.UploadStatus.Loading);
        } else if (result instanceof UploadResult.UploadSuccess) {
            UploadResult.UploadSuccess it = (UploadResult.UploadSuccess)result;
            return new FeedbackState.ImageUpload(it.getId(), it.getUri(), FeedbackState.UploadStatus.Success);
        } else {
            // Any other subclass ends here, and so does a null result, since instanceof is false
            // for null.
            return null;
        }
    }
}
