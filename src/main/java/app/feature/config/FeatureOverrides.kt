package app.feature.config

import androidx.lifecycle.LiveData

/**
 * Stores and observes per-key overrides, with one LiveData per key for each type.
 */
interface FeatureOverrides {

    /**
     * A null value removes the override for the key.
     */
    fun setBooleanOverride(enabled: Boolean?, key: String)

    fun observeBooleanOverride(key: String): LiveData<OverriddenValue<Boolean?>>

    fun setStringOverride(key: String, value: String?)

    fun observeStringOverride(key: String): LiveData<OverriddenValue<String?>>

    companion object
}
