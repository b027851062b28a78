/*
 * Singleton feature flag in the sealed set, identified by one key string.
 */
package app.featureflags

internal object UseCameraxForVideoFlag : FeatureFlag {
  override val key: String = "use_camerax_for_video_mobile_sdk"
}
