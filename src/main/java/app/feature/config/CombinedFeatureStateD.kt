/*
 * Feeds a combine builder two inputs for one feature: its mutable LiveData, whose observer also
 * gets the registry, tempString and override stream, then the override LiveData with a merger
 * only.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.flow3.CombineScope

class CombinedFeatureStateD(
    val liveData: MutableLiveData<*>, 
    val overrideLiveData: LiveData<*>, 
    val get: FeaturesRegistry, 
    val tempString: String
) : (CombineScope.CombineBuilder) -> Unit {
    override fun invoke(builder: CombineScope.CombineBuilder) {
        builder.invoke(
    liveData,
    FeatureSourceObserverD(get, tempString, overrideLiveData),
    FeatureSourceMergerD(get)
)
        builder.invoke(overrideLiveData,
    null,
    FeatureOverrideMergerD
)
    }
}
