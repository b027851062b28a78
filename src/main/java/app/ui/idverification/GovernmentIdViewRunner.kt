/*
 * Adapts the view-controller contract to ViewRenderer. The companion object serves as the
 * RenderingViewFactory for Rendering and holds a builder that creates GovernmentIdStepView.
 * Construction sets up insets once, and each render call forwards to the controller with the
 * arguments in the controller's order.
 */
package app.ui.idverification

import android.content.Context
import android.view.ViewGroup
import com.stripe.android.paymentsheet.addresselement.s_2
import governmentid.IdTypeSelectScreen.Rendering
import views.RenderingTypeFactory
import views.RenderingViewFactory
import views.ViewEnvironment
import views.ViewRenderer

class GovernmentIdViewRunner(
    val viewController: GovernmentIdViewController
) : ViewRenderer<Rendering> {

    companion object : RenderingViewFactory<Rendering> by RenderingTypeFactory(
        Rendering::class,
        s_2(1)
    ) {
        class StepViewBuilder : GovernmentIdViewController.Factory {
            override fun createView(
                context: Context,
                group: ViewGroup
            ): GovernmentIdStepView =
                GovernmentIdStepView(context, group)
        }
    }

    init {
        // Runs in the constructor, so insets are in place before the first render.
        viewController.initInsets()
    }

    override fun render(
        rendering: Rendering,
        viewEnvironment: ViewEnvironment
    ) {
        viewController.render(viewEnvironment, rendering)
    }
}
