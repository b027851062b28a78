package io.bratavo.voi.payment.ui.edit

import app.result.Result2
import io.bratavo.common.data.backend.BackendException

/** The value, or what [onFailure] makes of the backend error the call failed with. */
internal inline fun <V> Result2<V>.getOrElse(onFailure: (BackendException) -> V): V = when (this) {
    is Result2.Success -> value
    is Result2.Failure -> onFailure(error as BackendException)
}

/** The value; a failure goes to [onFailure], which throws. */
internal inline fun <V> Result2<V>.getOrThrow(onFailure: (BackendException) -> Nothing): V = getOrElse(onFailure)
