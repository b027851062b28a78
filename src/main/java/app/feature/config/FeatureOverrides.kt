package app.feature.config

import androidx.lifecycle.LiveData

/**
 * Stores and observes per-key overrides, with one LiveData per key for each type.
 */
interface FeatureOverrides {

    /**
     * A null Boolean is accepted here, while setStringOverride takes no null.
     */
    fun setBooleanOverride(override: Boolean?, key: String)

    fun observeBooleanOverride(key: String): LiveData<OverriddenValue<Boolean>>

    fun setStringOverride(override: String, key: String)

    fun observeStringOverride(key: String): LiveData<OverriddenValue<String>>

    companion object
}
