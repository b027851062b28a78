package app.seldefen

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.feature.config.FeatureRegistry
import app.feature.config.FeatureStore
import app.feature.config.OverriddenValue
import dagger.Lazy
import calvano.Detector

/**
 * On the first value of the backend switch, the observer detaches itself and either refreshes the
 * remote Calvano model (switch on) or lets the V1 model assessor download its model.
 */
class CalvanoModelInitializer(
        backendFeaturesKeeper: FeatureStore,
        val featuresRegistry: Lazy<FeatureRegistry>,
        val modelService: ModelService,
        val v1ModelAssessor: Lazy<Detector>
) {
    val trigger: LiveData<OverriddenValue<Boolean>> =
            backendFeaturesKeeper.getOverrideQ()

    val triggerObserver: Observer<OverriddenValue<Boolean>> =
            object : Observer<OverriddenValue<Boolean>> {
                override fun onChanged(value: OverriddenValue<Boolean>) {
                    // Detaching before acting means only the first value counts. Later switch
                    // changes never trigger another refresh or download.
                    trigger.removeObserver(this)

                    if (value.value == true) {
                        // Null selects the global default model.
                        modelService.refresh(null)
                    } else {
                        v1ModelAssessor.get().downloadModel()
                    }
                }
            }
}
