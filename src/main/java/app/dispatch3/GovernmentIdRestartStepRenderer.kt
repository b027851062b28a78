/*
 * Supplies the view factory for RestartStep renderings. A ViewBinder held in the companion
 * inflates RestartStepBinding and creates a renderer whose render call does nothing, so the step
 * shows only its static layout. The companion reports the binder's type and forwards buildView to
 * it.
 */
package app.dispatch3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.connection.ActionHolder.RestartStep
import app.databinding.RestartStepBinding
import app.ui.ViewBinder
import app.ui.ViewEnvironment
import app.ui.ViewFactory
import app.ui.ViewRenderer
import kotlin.reflect.KClass

/**
 * ViewRenderer for the restart step; it binds nothing to its inflated layout.
 */
class GovernmentIdRestartStepRenderer : ViewRenderer<RestartStep> {

    override fun render(rendering: RestartStep, viewEnvironment: ViewEnvironment) {
        // Nothing to bind for this step
    }

    companion object : ViewFactory<RestartStep> {
        /**
         * This is a getter that reads viewFactory on each access. Because viewFactory is declared
         * below, a stored initializer here would run while viewFactory is still null.
         */
        override val type: KClass<in RestartStep>
            get() = viewFactory.type
        /**
         * The factory lambda ignores the inflated binding, so the renderer keeps no view
         * references.
         */
        val viewFactory =
            ViewBinder(RestartStep::class, RestartStepBinding::inflate) { GovernmentIdRestartStepRenderer() }

        override fun buildView(
            initialRendering: RestartStep,
            initialViewEnvironment: ViewEnvironment,
            contextForNewView: Context,
            container: ViewGroup?
        ): View = viewFactory.buildView(
            initialRendering,
            initialViewEnvironment,
            contextForNewView,
            container
        )
    }

}
