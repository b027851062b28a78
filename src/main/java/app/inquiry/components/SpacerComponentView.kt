/*
 * Creates a bare View for a spacer and queues a SpacerAction for it in the render callbacks.
 */
package app.inquiry.components

import android.view.View

internal fun createSpacerView(
    spacer: SpacerComponent,
    renderContext: ComponentRenderContext,
): View {
    val spacerView = View(renderContext.context)
    val viewAction = SpacerAction(spacerView, spacer)
    renderContext.callbacks += viewAction
    return spacerView
}
