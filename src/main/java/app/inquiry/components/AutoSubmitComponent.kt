/*
 * Sealed contract that merges four interfaces and adds a nullable auto-submit interval in seconds.
 */
package app.inquiry.components

sealed interface AutoSubmitComponent : AutoSubmittable, HasDisabledState, HiddenComponentSource, AutoSubmittable2 {
    override var autoSubmitted: Boolean
    override val name: String
    override val autoSubmitCountdownText: String?
    val autoSubmitIntervalSeconds: Int?
}
