package app.feature.config

import androidx.lifecycle.J_2
import app.flow3.CombineScope

class CombinedFeatureStateE(
    val liveData: J_2<*>, 
    val overrideLiveData: J_2<*>, 
    val get: FeaturesRegistry, 
    val tempString: String
) : (CombineScope.CombineBuilder) -> Unit {
    /**
     * Both sources are J_2; only liveData gets an observer, which also receives overrideLiveData.
     */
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
