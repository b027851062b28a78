/*
 * Stores the selector's result for a value as a string override under key.
 */
package app.feature.config

import app.functions.ActionLambda

class PreferenceWriter(
    val overrideFeatures: FeaturesRegistry, 
    val key: String, 
    val featureSelector: ActionLambda
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // A null selector result passes through; any non-String result throws ClassCastException.
        overrideFeatures.persistentFeatures.setStringOverride(
    key,
    featureSelector.invoke(value) as String?
)
    }
}
