/*
 * Holds the area onboarding state as LiveData. getAreaBenefits pairs the caller's items with a
 * localized heading and publishes them, and the screen observes state to redraw.
 */
package io.bratavo.voi.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.geo.AreaStatusProvider
import io.bratavo.voi.R
import app.resources.ResourceProvider

class AreaOnboardingViewModel(
    private val geoData: AreaStatusProvider,
    private val resourceProvider: ResourceProvider
) : ViewModel() {

    private val mutableState = MutableLiveData<State>()
    val state: LiveData<State> = mutableState

    fun getAreaBenefits(areasToShow: ArrayList<AreaOnboardingItem>) {
        // An empty list publishes nothing, so the previous value, or none, stays in place.
        if (areasToShow.isNullOrEmpty()) return
        // Setting value directly must happen on the main thread; the list is stored as given, not
        // copied here.
        mutableState.value = State(
            resourceProvider.getString(R.string.onboarding_in_your_area),
            areasToShow
        )
    }

    data class AreaOnboardingItem(
        val drawableRes: Int,
        val titleRes: Int,
        val descriptionRes: Int,
        val shouldHighlight: Boolean
    )

    data class State(
        val title: String,
        val areaOnboardingItems: List<AreaOnboardingItem>
    )
}
