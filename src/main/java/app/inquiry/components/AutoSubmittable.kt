/*
 * Component with optional countdown text for auto-submission.
 */
package app.inquiry.components

interface AutoSubmittable : Component {
  public val autoSubmitCountdownText: String?
}
