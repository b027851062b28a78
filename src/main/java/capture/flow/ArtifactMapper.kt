/*
 * Maps an ArtifactUploaded state to the artifact it carries, so a stream can continue with just
 * the artifact.
 */
package capture.flow

import app.documents.DocumentCaptureState
import app.functions4.ThrowingFunction

object ArtifactMapper : ThrowingFunction<DocumentCaptureState.ArtifactUploaded, Any> {

    @Throws(Throwable::class)
    override fun apply(it: DocumentCaptureState.ArtifactUploaded): Any = it.artifact
}
