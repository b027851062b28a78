/*
 * Singleton feature flag in the sealed set; its key is its only member.
 */
package app.featureflags

internal object DeviceMetricsMobileSdkFlag : FeatureFlag {
  override val key: String = "device_metrics_mobile_sdk"
}
