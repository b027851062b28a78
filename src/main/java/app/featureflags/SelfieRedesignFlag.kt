/*
 * Singleton feature flag in the sealed set, defined only by its string key.
 */
package app.featureflags

internal object SelfieRedesignFlag : FeatureFlag {
  override val key: String = "selfie_redesign_mobile_sdk"
}
