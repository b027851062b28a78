/*
 * Render key for the completion screen, with a fixed name and never skippable.
 */
package app.inquiry.ui2

class CompleteRenderKey(
) : RenderKey  {
    override val name: String
        get() = "\$pi2_complete"
    override val isSkippable: Boolean
        get() = false
}
