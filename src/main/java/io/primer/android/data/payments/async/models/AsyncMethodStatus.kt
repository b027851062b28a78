/*
 * Status values serialized by constant name; unknown names fail to decode.
 */
package io.primer.android.data.payments.async.models

import kotlinx.serialization.Serializable

@Serializable
public enum class AsyncMethodStatus {
    COMPLETE,
    PENDING,
    PROCESSING
}
