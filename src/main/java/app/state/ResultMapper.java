package app.state;

import upload.UploadResult;

/**
 * Maps [UploadResult] to [UploadViewState.ImageUpload]; other results map to null.
 */
public abstract class ResultMapper {

    public static final UploadViewState.ImageUpload map(UploadResult result) {
        return mapInternal(result);
    }

    /**
     * Only three UploadResult subtypes produce an item; any other result, including null, yields
     * null.
     */
    private static final UploadViewState.ImageUpload mapInternal(UploadResult result) {
        if (result instanceof UploadResult.UploadRetryFailure) {
            UploadResult.UploadRetryFailure it = (UploadResult.UploadRetryFailure)result;
            // A retry failure keeps its id so the failed upload can be matched again.
            return new UploadViewState.ImageUpload(it.getId(), it.getUri(), UploadViewState.UploadStatus.Error);
        } else if (result instanceof UploadResult.UploadLoading) {
            // Loading has no id yet, so the item carries null for it.
            return new UploadViewState.ImageUpload(null, ((UploadResult.UploadLoading)result).getUri(), UploadViewState.UploadStatus.Loading);
        } else if (result instanceof UploadResult.UploadSuccess) {
            UploadResult.UploadSuccess it = (UploadResult.UploadSuccess)result;
            return new UploadViewState.ImageUpload(it.getId(), it.getUri(), UploadViewState.UploadStatus.Success);
        } else {
            return null;
        }
    }
}
