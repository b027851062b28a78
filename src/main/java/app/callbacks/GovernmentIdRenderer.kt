/*
 * Adapts an ActionHolderState into calls on a GovIdScreenView. On each render it builds a layout
 * from the state's component styles and UI decorator, maps the optional capture page to a remote
 * image, and passes these with the remaining fields and wrapped callbacks to the view controller.
 * The companion object is the ViewFactory for ActionHolderState. It creates the renderer around a
 * new GovIdScreenView, renders the initial state once, and returns the controller's root view. The
 * controller is unbound during construction, before that first render.
 */
package app.callbacks

import android.content.Context
import android.view.ViewGroup
import app.connection.ActionHolder.ActionHolderState
import app.connection.ImageMapper
import app.connection.ViewBuilders
import workflow.ViewEnvironment
import workflow.ViewFactory
import workflow.RenderingTypeFactory
import workflow.ViewRenderer

internal class GovernmentIdRenderer(
    val viewController: GovIdScreenView
) : ViewRenderer<ActionHolderState> {

    init {
        // Runs in the initializer, so the unbind always happens before the factory issues the
        // first render.
        viewController.unbind()
    }

    override fun render(
        rendering: ActionHolderState,
        viewEnvironment: ViewEnvironment
    ) {
        // The context comes from the controller's root view, so the built layout shares the
        // context of the view it is shown in.
        val context = viewController.root.context
        val componentStyles = rendering.componentStyles
        val uiDecorator = rendering.uiDecorator
        // The layout is rebuilt on every render from the current styles and decorator; nothing is
        // kept between renders.
        val builtLayout = ViewBuilders.buildLayout(
            context,
            componentStyles,
            uiDecorator
        )
        val imageBitmap = rendering.capturePage
        // A null capturePage leaves image null, and that null is passed straight to the
        // controller; otherwise the bitmap is mapped together with the overlay colour and
        // decorator.
        val image = imageBitmap?.let {
            ImageMapper.toRemoteImage(
                image = it,
                colorOverlay = rendering.colorOverlay,
                uiDecorator = uiDecorator
            )
        }

        // Each callback lambda captures this call's rendering, so the controller always invokes
        // the handlers of the most recently rendered state.
        viewController.render(
            viewEnvironment = viewEnvironment,
            backgroundColor = rendering.backgroundColor,
            logoColor = rendering.logoColor,
            title = rendering.title,
            subtitle = rendering.subtitle,
            onBackActionImageTint = rendering.onBackActionImageTint,
            onBackActionIcon = rendering.onBackActionIcon,
            headline = rendering.headline,
            componentStyles = rendering.componentStyles,
            builtLayout = builtLayout,
            image = image,
            onClick = rendering.onClick,
            actionButtonIcon = rendering.actionButtonIcon,
            actionButtonTitle = rendering.actionButtonTitle,
            actionButtonVisible = rendering.actionButtonVisible,
            focusableInTouchMode = rendering.focusableInTouchMode,
            footer = rendering.footer,
            badge = rendering.badge,
            onCaptureResult = { captureResult -> rendering.onCaptureResult(captureResult) },
            onNavigate = { navigationEvent -> rendering.onNavigate(navigationEvent) },
            closeSdk = { rendering.closeSdk() },
            onCancel = { rendering.onCancel() }
        )
    }

    /**
     * Build order matters: the renderer is constructed, which unbinds the view, then rendered with
     * the initial state, and only then is its root returned to the container.
     */
    internal companion object : ViewFactory<ActionHolderState> by RenderingTypeFactory(
        renderingType = ActionHolderState::class,
        buildView = { initialRendering, initialViewEnvironment, context, container ->

            val viewController = GovernmentIdRenderer(
                viewController = GovIdScreenView(
                    context = context,
                    container = container,
                    factory = DefaultViewControllerFactory()
                )
            )

            viewController.render(initialRendering, initialViewEnvironment)

            viewController.viewController.root
        }
    )

    /**
     * Supplies GovIdScreenView with GovIdScreenBinding instances, passing the container through as
     * parent even when it is null.
     */
    private class DefaultViewControllerFactory : GovIdScreenView.GovIdViewFactory {

        override fun createView(context: Context, container: ViewGroup?): GovIdScreenBinding {

            return GovIdScreenBinding(
                context = context,
                parent = container
            )
        }
    }

}
