/*
 * Casts a value to OverriddenFeature; null or other types throw.
 */
package app.feature.config

object FeatureCastI : (Any?) -> OverriddenFeature<*> {
    override fun invoke(value: Any?): OverriddenFeature<*> =
        value as OverriddenFeature<*>
}
