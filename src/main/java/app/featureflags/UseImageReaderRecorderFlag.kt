/*
 * Singleton feature flag in the sealed set, carrying just its lookup key.
 */
package app.featureflags

internal object UseImageReaderRecorderFlag : FeatureFlag {
  override val key: String = "use_image_reader_recorder"
}
