package app.connection

import app.workflow.EventDispatcher

/**
 * Takes a chosen config and passes true as the final flag, unlike the single-config path in
 * RenderScreenCoroutine.
 */
class SelectIdClassHandler(
    val renderContext: EventDispatcher<CaptureUi.Props, OysterTheme, CaptureUi.Events, Any>.Context,
    val state: OysterTheme,
    val input: CaptureUi.Props,
    val workflow: CaptureUi,
) : Function1<ContainerSupplier, Unit> {
    override fun invoke(p1: ContainerSupplier) {
        val config = p1
        CaptureUi.selectIdClass(state, workflow, renderContext, input, config, true)
    }
}
