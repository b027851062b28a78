/*
 * Binds a fixed UploadTarget as the first argument of a two-argument sink, exposing it as a
 * one-argument function.
 */
package app.sdk

import app.upload.ByteChecker
import target.UploadTarget

class EventForwarder(
    val sink: (UploadTarget, ByteChecker) -> Unit,
    val flowBuilder: UploadTarget
) : (ByteChecker) -> Unit {
    override operator fun invoke(payload: ByteChecker) {
        sink(flowBuilder, payload)
    }
}
