/*
 * Models a network outcome as either typed success data or an error string.
 */
package com.raltetia.network.model

internal sealed class NetworkResult<out R> {
    data class Success<out T>(val data: T) : NetworkResult<T>()
    /**
     * Typing this as NetworkResult<Nothing> with covariant R lets one Error fit any result type.
     */
    data class Error(val exception: String) : NetworkResult<Nothing>()
}
