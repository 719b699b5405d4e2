/*
 * Outcome of a backend call: Success carries the data, Error the exception.
 */
package com.bluerayws.subroot.model

sealed class NetworkResults<out T> {
    data class Success<out T>(val data: T) : NetworkResults<T>()
    data class Error(val exception: Exception) : NetworkResults<Nothing>()
}
