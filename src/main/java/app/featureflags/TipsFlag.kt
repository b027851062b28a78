/*
 * Singleton feature flag in the sealed set; its key is its only member.
 */
package app.featureflags

internal object TipsFlag : FeatureFlag {
  override val key: String = "tips_mobile_sdk"
}
