/*
 * Converts a domain UploadResult into the UploadResultDTO sent onward, using the concrete subtype
 * to choose Success, Failure or Deleted. Every mapped case carries the source id and upload URL
 * unchanged.
 */
package com.ixlelix.domain.usecase.impl;

import com.ixlelix.model.dto.UploadResultDTO;

import kotlin.NoWhenBranchMatchedException;
import com.ixlelix.domain.model.UploadResult;

public abstract class UploadResultMapper {
  /**
   * Public entry point; all subtype decisions happen in mapResult.
   */
  public static final UploadResultDTO toUploadResult(final UploadResult uploadResult) {
    return mapResult(uploadResult);
  }

  private static final UploadResultDTO mapResult(final UploadResult uploadResult) {
    // Retry and error results both become Failure; success and deletion keep their id and upload URL.
    if (uploadResult instanceof UploadResult.UploadSuccess) {
      final UploadResult.UploadSuccess result = (UploadResult.UploadSuccess) uploadResult;
      return new UploadResultDTO.Success(result.getId(), result.getUploadUrl());
    } else if (uploadResult instanceof UploadResult.UploadRetryFailure) {
      final UploadResult.UploadRetryFailure result =
          (UploadResult.UploadRetryFailure) uploadResult;
      return new UploadResultDTO.Failure(result.getId(), result.getUploadUrl());
    } else if (uploadResult instanceof UploadResult.UploadErrorResult) {
      final UploadResult.UploadErrorResult result = (UploadResult.UploadErrorResult) uploadResult;
      return new UploadResultDTO.Failure(result.getId(), result.getUploadUrl());
    } else if (uploadResult instanceof UploadResult.UploadDeleted) {
      final UploadResult.UploadDeleted result = (UploadResult.UploadDeleted) uploadResult;
      return new UploadResultDTO.Deleted(result.getId(), result.getUploadUrl());
    } else if (uploadResult instanceof UploadResult.UploadInProgress) {
      // In-progress results have no DTO form, so callers of toUploadResult must handle a null
      // return.
      return null;
    } else if (uploadResult instanceof UploadResult.UploadFailure) {
      // A plain UploadFailure also maps to null, unlike the retry and error results handled above,
      // which become Failure.
      return null;
    } else {
      // Any other subtype, and a null input (instanceof is false for null), ends here with
      // NoWhenBranchMatchedException.
      throw new NoWhenBranchMatchedException();
    }
  }
}
