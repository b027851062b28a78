/*
 * Default CameraScreenViewFactory, used by CameraScreenBuilder whenever no matching customization
 * is loaded. It builds a plain ViewHolder from the feed, preview, feature flags, initial
 * rendering, context and container it is given.
 */
package app.animation2

import android.content.Context
import android.view.ViewGroup
import app.camera2.CameraPreview2
import app.camera2.GovernmentIdFeed
import app.connection.ActionHolder.OutputBuilder
import app.featureflags.FeatureFlagManager

class CameraScreenFactory : CameraScreenView.CameraScreenViewFactory {
    override fun createScreen(
        governmentIdFeed: GovernmentIdFeed,
        cameraPreview: CameraPreview2,
        featureFlagManager: FeatureFlagManager,
        initialRendering: OutputBuilder,
        context: Context,
        container: ViewGroup?
    ): ViewHolder {
        // Each call returns a new ViewHolder; nothing is cached between calls, so every screen
        // gets its own holder.
        return ViewHolder(
            governmentIdFeed,
            cameraPreview,
            featureFlagManager,
            initialRendering,
            context,
            container
        )
    }
}
