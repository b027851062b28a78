/*
 * Configures a CombinedLiveData builder for one feature key by registering two sources: the result
 * LiveData, paired with a LocalToggleLiveOverride and a FeatureResultAppender, and then the raw
 * source with OverriddenValueMerger.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.fallback.OverrideFallback
import app.livedata.CombinedLiveData

internal class CombinedLiveDataSetup(
    private val result: MutableLiveData<Feature<Any>>,
    private val source: LiveData<Feature<Any>>,
    private val registry: FeaturesRegistry,
    private val key: String,
    private val fallback: OverrideFallback,
) : (CombinedLiveData.CombineBuilder<Feature<Any>>) -> Unit {

    override fun invoke(builder: CombinedLiveData.CombineBuilder<Feature<Any>>) {
        builder.addSource(
            result,
            LocalToggleLiveOverride(
                registry,
                key,
                source,
                fallback = fallback,
            ),
            FeatureResultAppender(
                registry = registry,
            ),
        )
        // The raw source is registered after result, and it passes null where the first call
        // passes the live override.
        builder.addSource(
            source,
            null,
            OverriddenValueMerger,
        )
    }
}
