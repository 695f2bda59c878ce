package com.ixlelix.repository;

import android.net.Uri;

import kotlin.coroutines.Continuation;

public interface FileUploadService {
  /**
   * Suspending calls; results arrive through the Continuation.
   */
  Object uploadFile(String transaction, Uri fileUri, Continuation continuation);
  Object deleteFile(String fileName, Continuation continuation);
}
