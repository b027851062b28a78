/*
 * Single-method callback that receives an OperationResult, usable as a Kotlin lambda.
 */
package app.callbacks5

import app.result.OperationResult
import app.serialization.SerializationAnnotation

/**
 * A generic result listener
 */
@SerializationAnnotation
fun interface OnResultListener {
    fun onResult(result: OperationResult)
}
