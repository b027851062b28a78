/*
 * Callback for a chosen ID config: it forwards the config, together with the state, props,
 * workflow and render context it captured, to CaptureUi.selectIdClass with the final flag set to
 * true.
 */
package app.connection

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction


class SelectIdClassHandler(
    val renderContext: StatefulWorkflow<CaptureUi.Props, OysterTheme, CaptureUi.Events, Any>.RenderContext,
    val state: OysterTheme,
    val input: CaptureUi.Props,
    val workflow: CaptureUi,
) : Function1<ContainerSupplier, Unit> {
    override fun invoke(p1: ContainerSupplier) {
        val config = p1
        CaptureUi.selectIdClass(state, workflow, renderContext, input, config, true)
    }
}
