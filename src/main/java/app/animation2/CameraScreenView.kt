/*
 * Declares the contract for a government-ID camera screen and for the factory that creates one. A
 * screen exposes its view and FrameLayout root, receives one render call carrying all texts,
 * visibility, flags, styling and click handlers, and has camera stop and release hooks. The nested
 * factory extends the customization ViewFactory, so a loaded customization can supply its own
 * screen in place of the default.
 */
package app.animation2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.camera2.CameraPreview2
import app.camera2.GovernmentIdFeed
import app.connection.ActionHolder
import app.connection.BuiltLayout
import app.connection.CaptureOptions
import app.featureflags.FeatureFlagManager
import app.factory6.DependencyFactory
import app.dorlenex.ActionDispatcher
import app.ui.callbacks2.DispatchingFunction0
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles
import customization.ViewFactory
import flags.Flags
import guides.CaptureInstructions

interface CameraScreenView {
    fun getView(): View
    /**
     * Root layout of the screen, distinct from getView so callers can reach the container itself.
     */
    val root: FrameLayout

    fun stopCamera()
    /**
     * Takes the whole screen state in one call rather than through separate setters. The click
     * callbacks, the dispatcher and the retry function are passed along with the texts, so
     * handlers can change with each render.
     */
    fun render(
        title: String,
        subtitle: String,
        footnote: String,
        retakeButtonText: String,
        uploadButtonText: String,
        continueButtonText: String,
        buttonVisibility: ActionHolder.OutputBuilder.ButtonVisibility,
        scopeKey: CaptureOptions.ScopeKey,
        additionalSteps: ActionHolder.CaptureContent?,
        instructions: BuiltLayout?,
        cameraView: RemoteImage?,
        showBackButton: Boolean,
        showSubtitle: Boolean,
        flags: Flags,
        capturingType: String,
        instructionsWithContentAndScannerBornMobileOverlays: CaptureInstructions,
        cameraPermissionGrantedState: NextStep.GovernmentId.AssetConfig.CapturePage,
        templateErrorModalTitle: Boolean,
        onContinueClick: () -> Unit,
        onBackButtonClick: () -> Unit,
        clickAction: ActionDispatcher,
        onRetry: DispatchingFunction0,
        viewFactory: DependencyFactory,
        introAnimation: com.stripe.android.customersheet.g_2,
        captureButtonStyle: StepStyles.GovernmentIdStepStyle,
        geoCoordinate: String,
    )

    /**
     * Default is a no-op, so implementations override it only when they need start-time work.
     */
    fun onStart() {}
    /**
     * Unlike onStart this has no default body, so every implementation must define its own
     * teardown.
     */
    fun release()

    /**
     * CameraScreenBuilder casts the loaded customizations to this type, so a customization must
     * implement this interface to replace the default screen.
     */
    interface CameraScreenViewFactory : ViewFactory {
        fun createScreen(
            governmentIdFeed: GovernmentIdFeed,
            cameraPreview: CameraPreview2,
            featureFlagManager: FeatureFlagManager,
            initialRendering: ActionHolder.OutputBuilder,
            context: Context,
            container: ViewGroup?
        ): ViewHolder
    }
}
