/*
 * Singleton feature flag in the sealed set, defined only by its string key.
 */
package app.featureflags

internal object ForceImageReaderRecorderFlag : FeatureFlag {
  override val key: String = "force_image_reader_recorder"
}
