/*
 * Puts two unrelated four-argument callbacks behind one Function4, chosen by kind. Kind 0 builds
 * the government ID screen from action holder state, view environment, context and parent, in that
 * order. It picks a view factory, creates the view, starts workflow rendering on its root and
 * returns that root. Any other kind forwards to a Compose content lambda. Arguments are cast
 * unchecked, so a wrong type or order fails with ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.view.ViewGroup
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import app.connection.ActionHolder
import app.crash.WorkflowHelpers
import com.stripe.android.paymentsheet.state.WalletsProcessingState
import com.stripe.android.paymentsheet.ui.`ComposableSingletons$PaymentSheetScreenKt`
import customization.CustomizationsLoader
import customization.ReviewViewVersion
import customization.ViewFactory
import ki.ViewEnvironment
import kotlin.jvm.functions.Function4

/**
 * The kind is fixed at construction, so one instance always takes the same branch.
 */
class ScreenRendererFunction(val kind: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The other branch returns whatever the Compose lambda returns.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any = when (kind) {
        0 -> {
            val actionHolderState = p1 as ActionHolder.ActionHolderState
            val viewEnvironment = p2 as ViewEnvironment
            val context = p3 as Context
            val parent = p4 as ViewGroup
            val governmentIdRenderer = CustomizationsLoader.manager
            // Created even when a customized factory wins; the cast below throws if it is not a
            // GovIdViewFactory.
            val defaultFactory: ViewFactory = GovernmentIdRenderer.DefaultViewControllerFactory()
            val viewVersion = when (actionHolderState.version) {
                GovernmentIdRenderer.ViewVersion.V0 -> ReviewViewVersion.DefaultGovIdReview
                GovernmentIdRenderer.ViewVersion.K0000 -> ReviewViewVersion.K0000GovIdReview
            }
            val customizationsManager = CustomizationsLoader.manager
            // Use a customized factory when one of the right kind is registered, else the built-in one.
            val viewFactory = customizationsManager?.customizations as? GovIdScreenView.GovIdViewFactory
                ?: defaultFactory as GovIdScreenView.GovIdViewFactory
            val createdView = viewFactory.createView(context, parent)
            // Binds the root to the state and environment, with GovernmentIdRenderer's
            // showRendering on the new view as the render callback.
            WorkflowHelpers.startRendering(
                workflowLayout = createdView.root,
                props = actionHolderState,
                environment = viewEnvironment,
                renderCb = GovernmentIdRenderer(createdView)::showRendering
            )
            createdView.root
        }

        else -> `ComposableSingletons$PaymentSheetScreenKt`.a(
            p1 as AnimatedContentScope,
            p2 as WalletsProcessingState,
            p3 as Composer,
            p4 as Int
        )
    }
}
