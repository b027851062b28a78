/*
 * Builds the government-ID capture view for an OutputBuilder rendering. It uses the customized
 * screen factory when one is loaded and otherwise the default factory, then creates the view
 * binding. A GovIdCaptureController is attached to that binding, and its showRendering is
 * registered through startRendering so that the first rendering and each later one reach the
 * controller. The controller must exist before startRendering because its method reference is the
 * update callback.
 */
package app.animation2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.camera2.CameraPreview2
import app.camera2.GovernmentIdFeed
import app.connection.ActionHolder.OutputBuilder
import app.crash.startRendering
import app.featureflags.FeatureFlagManager
import com.squareup.workflow1.ui.ViewEnvironment
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger
import customization.CustomizationsLoader
import customization.ReviewViewVersion

class CameraScreenBuilder(
    private val governmentIdFeed: GovernmentIdFeed,
    private val cameraPreview2: CameraPreview2,
    private val featureFlagManager: FeatureFlagManager,
    private val trackingEventsLogger: TrackingEventsLogger
) : (OutputBuilder, ViewEnvironment, Context, ViewGroup?) -> View {
    override fun invoke(
        initialRendering: OutputBuilder,
        initialViewEnvironment: ViewEnvironment,
        context: Context,
        container: ViewGroup?
    ): View {
        val template = when (initialRendering.documentVersion) {
            DocumentVersion.V0 -> ReviewViewVersion.DefaultGovIdCapture
            DocumentVersion.K0000 -> ReviewViewVersion.K0000GovIdCapture
        }
        // The loaded customizations are used only if they implement CameraScreenViewFactory; a
        // null manager, null customizations or any other type falls back to CameraScreenFactory.
        val viewFactory = CustomizationsLoader.manager?.customizations
        val cameraScreenViewBuilder =
            (viewFactory as? CameraScreenView.CameraScreenViewFactory) ?: CameraScreenFactory()
        val viewBinding = cameraScreenViewBuilder.createScreen(
            governmentIdFeed,
            cameraPreview2,
            featureFlagManager,
            initialRendering,
            context,
            container
        )
        val root = viewBinding.root
        val rootContext = viewBinding.root.context
        // The controller gets the binding root's context rather than the context argument, plus
        // the binding's own camera controller, so it drives the same camera the created screen
        // shows.
        val captureTemplateManager = GovIdCaptureController(
            rootContext,
            viewBinding,
            viewBinding.cameraController,
            governmentIdFeed,
            trackingEventsLogger
        )
        // The root view is handed over together with the initial rendering and environment, so the
        // controller receives the first rendering and any later updates through showRendering.
        startRendering(
            root,
            initialRendering,
            initialViewEnvironment,
            captureTemplateManager::showRendering
        )
        return viewBinding.root
    }
}
