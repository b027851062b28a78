/*
 * Singleton feature flag in the sealed set, identified by one key string.
 */
package app.featureflags

internal object EnableTrackingEventsDebugModeFlag : FeatureFlag {
  override val key: String = "enable_tracking_events_debug_mode"
}
