/*
 * Passes only DocumentCaptureState.ArtifactUploaded values, so a later cast to that state
 * succeeds.
 */
package capture.flow

import app.documents.DocumentCaptureState
import app.functions4.ThrowingPredicate

object IsArtifactUploadedPredicate : ThrowingPredicate<Any> {

    @Throws(Throwable::class)
    override fun test(it: Any): Boolean = it is DocumentCaptureState.ArtifactUploaded
}
