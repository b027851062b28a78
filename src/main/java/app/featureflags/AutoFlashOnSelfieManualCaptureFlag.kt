/*
 * Singleton feature flag in the sealed set, defined only by its string key.
 */
package app.featureflags

internal object AutoFlashOnSelfieManualCaptureFlag : FeatureFlag {
  override val key: String = "auto_flash_on_selfie_manual_capture"
}
