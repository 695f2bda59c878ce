/*
 * Three outcomes a bundle can have: success, failure or partial success.
 */
package com.ixlelix.android.model

enum class BundleStatus {
    SUCCESS,
    FAILURE,
    PARTIAL_SUCCESS
}
