/*
 * Singleton feature flag in the sealed set, defined only by its string key.
 */
package app.featureflags

internal object UseOldSelfieCenteredDetectorFlag : FeatureFlag {
  override val key: String = "use_old_selfie_centered_detector"
}
