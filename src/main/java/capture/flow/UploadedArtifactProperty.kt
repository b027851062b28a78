/*
 * Holds a property reference that reads `uploadedArtifact` from a completed AVC host result.
 */
package capture.flow

import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host.MotionHostFragment

val uploadedArtifactProperty = MotionHostFragment.AvcHostResult.Completed::uploadedArtifact
