/*
 * Wraps a possibly null payload with a Status and optional message; the companion factories fix
 * the status, and only error carries a message.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep
import app.core.common.model.Status

@Keep
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {

    companion object {
        fun <T> error(msg: String, data: T?): Resource<T> = Resource(Status.ERROR, data, msg)

        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data, null)
    }
}
