/*
 * Builds the selfie camera screen's root view from its first rendering. It checks the design
 * version, picks a customized or default selfie view factory, creates the view and passes a
 * context color to notifyCallback. It then builds a CameraScreenRunner from the view, the camera
 * preview, the overlay state, the events logger and the CameraX-for-video flag. The root is bound
 * so that this rendering and later ones reach the runner's showRendering.
 */
package app.factory3

import android.content.Context
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.helpers.notifyCallback
import camera.CameraOverlayState
import camera.CameraPreview
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.bindShowRendering
import com.jalrador.sdk2.inquiry.selfie.SelfieWorkflow
import com.jalrador.sdk2.inquiry.tracking.TrackingEventsLogger
import customization.CustomizationsLoader
import customization.ReviewViewVersion
import app.featureflags.FeatureFlagManager
import app.featureflags.UseCameraxForVideoFlag
import providers.FeaturesProvider

class SelfieViewFactory(
    val renderer: CameraPreview,
    val stateHolder: FeaturesProvider<CameraOverlayState>,
    val eventsLogger: TrackingEventsLogger,
    val flags: FeatureFlagManager
) : (
    SelfieWorkflow.Screen.CameraScreen,
    ViewEnvironment,
    Context,
    ViewGroup?
) -> ConstraintLayout {

    override fun invoke(
        initialRendering: SelfieWorkflow.Screen.CameraScreen,
        initialViewEnvironment: ViewEnvironment,
        context: Context,
        container: ViewGroup?
    ): ConstraintLayout {

        val customizationManager = CustomizationsLoader.manager
        val viewFactory = SelfieViewCreator()

        // V0 and any unlisted name throw before a view is created, so only V1 and K0000 designs
        // proceed.
        val viewControllerVersion = when (initialRendering.I.name) {
            "V0" -> throw IllegalStateException("Invalid design version.")
            "V1" -> ReviewViewVersion.DefaultSelfie
            "K0000" -> ReviewViewVersion.K0000SelfieCapture
            else -> throw NoWhenBranchMatchedException()
        }

        // A customized factory is used only when it is a selfie view factory.
        val customViewFactory = customizationManager?.customizations()
        // The customization's class must implement SelfieView.ViewFactory; otherwise, or when
        // there is no customization, the default creator is used, so the cast always succeeds.
        val selfieViewFactory = (
                if (customViewFactory != null &&
                    SelfieView.ViewFactory::class.java.isAssignableFrom(customViewFactory.javaClass)
                ) customViewFactory else viewFactory
                ) as SelfieView.ViewFactory

        val view = selfieViewFactory.create(context, container)

        notifyCallback(
            initialViewEnvironment,
            context,
            ContextCompat.getColor(context, 2131100895)
        )

        val v = view.getRoot()

        // The overlay state is fetched once per created view and handed to the runner.
        val overlayState = stateHolder.get()
        val shouldUseCameraxForVideo = flags.isEnabled(UseCameraxForVideoFlag)

        val runner = CameraScreenRunner(
            context,
            view,
            renderer,
            overlayState,
            eventsLogger,
            shouldUseCameraxForVideo
        )

        // bindShowRendering stores the rendering and environment on the root and calls
        // runner::showRendering now and again on each later rendering.
        v.bindShowRendering(
            initialRendering,
            initialViewEnvironment,
            runner::showRendering
        )

        return view.getRoot()
    }
}
