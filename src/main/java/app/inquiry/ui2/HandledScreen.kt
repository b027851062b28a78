/*
 * Render key that also bundles a child action handler with its props and a callback for its
 * outputs.
 */
package app.inquiry.ui2

import actionkit.ActionHandler

interface HandledScreen<PropsT, StateT, OutputT> : RenderKey {
    val handler: (OutputT) -> Unit
    val child: ActionHandler<PropsT, StateT, OutputT, Any>
    val props: PropsT
}
