/*
 * Feeds a combine builder two inputs for one feature: its mutable LiveData, whose observer gets
 * the registry, tempString, override stream and a PreferenceWriter, then the override LiveData
 * with a merger but no observer.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.flow3.CombineScope

class CombinedFeatureStateWriter(
    val liveData: MutableLiveData<*>, 
    val overrideLiveData: LiveData<*>, 
    val get: FeaturesRegistry, 
    val tempString: String, 
    val lambda: PreferenceWriter
) : (CombineScope.CombineBuilder) -> Unit {
    override fun invoke(builder: CombineScope.CombineBuilder) {
        builder.invoke(
    liveData,
    FeatureSourceObserverWriter(get, tempString, overrideLiveData, lambda),
    FeatureSourceMergerWriter(get)
)
        builder.invoke(overrideLiveData,
    null,
    FeatureOverrideMergerWriter
)
    }
}
