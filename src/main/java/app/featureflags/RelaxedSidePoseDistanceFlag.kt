/*
 * Singleton feature flag in the sealed set, carrying just its lookup key.
 */
package app.featureflags

internal object RelaxedSidePoseDistanceFlag : FeatureFlag {
  override val key: String = "relaxed_side_pose_distance_mobile_sdk"
}
