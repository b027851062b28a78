/*
 * Contract for a screen to render, giving its name and whether it can be skipped.
 */
package app.inquiry.ui2

interface RenderKey {
    val name: String
    val isSkippable: Boolean
}
