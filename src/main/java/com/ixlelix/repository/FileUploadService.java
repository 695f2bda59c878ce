/*
 * Upload operations written as Kotlin suspend functions seen from Java: each takes a trailing
 * Continuation, returns Object and reports its outcome wrapped in a Result.
 */
package com.ixlelix.repository;

import android.net.Uri;

import com.ixlelix.model.dto.PresignedUrlDTO;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FileUploadService {
  Object uploadFile(String transaction, Uri fileUri, Continuation<? super Result<Unit>> continuation);
  Object getPresignedUrl(String fileName, Continuation<? super Result<PresignedUrlDTO>> continuation);
}
