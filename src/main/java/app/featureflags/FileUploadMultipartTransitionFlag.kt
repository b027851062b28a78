/*
 * Singleton feature flag in the sealed set, carrying just its lookup key.
 */
package app.featureflags

internal object FileUploadMultipartTransitionFlag : FeatureFlag {
  override val key: String = "file_upload_multipart_transition_mobile_sdk"
}
