/*
 * Casts a nullable OverriddenFeature to Feature<Any>; a non-null input always fits because
 * OverriddenFeature implements Feature, but null throws.
 */
package app.feature.config

internal object FeatureCast : (OverriddenFeature<Any>?) -> Feature<Any> {

    override fun invoke(feature: OverriddenFeature<Any>?): Feature<Any> =
        feature as Feature<Any>
}
