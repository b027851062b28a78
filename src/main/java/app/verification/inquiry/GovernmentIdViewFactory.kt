/*
 * Camera screen factory that builds a ViewHolder directly from the feed, camera preview, feature
 * flags, initial rendering, context and optional style container it receives, passed on in that
 * order.
 */
package app.verification.inquiry

import android.content.Context
import android.view.ViewGroup
import camera.ApiResponseModel
import app.camera2.CameraPreview2
import app.animation2.CameraScreenView
import app.animation2.ViewHolder
import app.connection.ActionHolder
import app.featureflags.FeatureFlagManager

class GovernmentIdViewFactory : CameraScreenView.Factory {

    override fun createScreen(governmentIdFeed: ApiResponseModel, cameraPreview: CameraPreview2, featureFlagManager: FeatureFlagManager, initialRendering: ActionHolder.OutputBuilder, context: Context, styleSettings: ViewGroup?): ViewHolder {
        return ViewHolder(governmentIdFeed, cameraPreview, featureFlagManager, initialRendering, context, styleSettings)
    }
}
