/*
 * Feeds a combine builder two inputs: a read-only source LiveData, whose observer also gets the
 * registry, tempString and override stream, then the override LiveData with no observer.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import app.flow3.CombineScope

class CombinedFeatureStateE(
    val liveData: LiveData<*>, 
    val overrideLiveData: LiveData<*>, 
    val get: FeaturesRegistry, 
    val tempString: String
) : (CombineScope.CombineBuilder) -> Unit {
    override fun invoke(builder: CombineScope.CombineBuilder) {
        builder.invoke(
    liveData,
    FeatureSourceObserverE(get, tempString, overrideLiveData),
    FeatureSourceMergerE(get)
)
        builder.invoke(overrideLiveData,
    null,
    FeatureOverrideMergerE
)
    }
}
