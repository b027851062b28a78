/*
 * Workflow view builder for the selfie submitting screen. It asks CustomizationsLoader for a view
 * factory keyed by the rendering's version, with SelfieSubmittingViewFactory as the default. It
 * then creates the view, connects it to rendering updates and returns its root.
 */
package app.selfie.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.crash.WorkflowHelpers
import com.squareup.workflow1.ui.ViewEnvironment
import com.jalrador.sdk2.inquiry.selfie.SelfieWorkflow.Screen.SubmittingScreen
import customization.CustomizationsLoader
import customization.ReviewViewVersion

internal class SelfieSubmittingViewBinder :
  (SubmittingScreen, ViewEnvironment, Context, ViewGroup?) -> View {

  override fun invoke(
    initialRendering: SubmittingScreen,
    initialViewEnvironment: ViewEnvironment,
    context: Context,
    container: ViewGroup?
  ): View =
    CustomizationsLoader
      .selectFactory<ResolvedFeature.Factory>(
        defaultFactory = SelfieSubmittingViewFactory(),
        viewControllerVersion = when (initialRendering.version) {
          // V0 and V1 share the default selfie view; K0000 gets its own variant.
          Version.V0,
          Version.V1 -> ReviewViewVersion.DefaultSelfie
          Version.K0000 -> ReviewViewVersion.K0000SelfieSubmitting
        }
      )
      .create(context, container)
      .also {
        // A renderer wrapping the new view receives renderings; root2 is returned so the host can
        // attach it.
        WorkflowHelpers.startRendering(
          view = it.root2,
          initialRendering = initialRendering,
          initialEnvironment = initialViewEnvironment,
          showRendering = SelfieSubmittingRenderer(it)::showRendering
        )
      }.root2
}
