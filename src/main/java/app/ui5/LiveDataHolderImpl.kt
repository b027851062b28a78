package app.ui5

import androidx.lifecycle.MutableLiveData
import app.feature.config.OverriddenValue

/**
 * Holds a switch that the app sets itself rather than the backend (the QA menu's access flag read
 * by the feature registry); it holds no value until something sets one.
 */
class LiveDataHolderImpl : LiveDataHolder {
    override val liveData: MutableLiveData<OverriddenValue<Boolean>?> = MutableLiveData()
}
