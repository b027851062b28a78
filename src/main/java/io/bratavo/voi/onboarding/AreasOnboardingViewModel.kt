/*
 * Holds the state for an areas onboarding screen: a title plus a list of items. Each item pairs a
 * drawable and two string resources with a highlight flag.
 */
package io.bratavo.voi.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.geo.AreaStatusProvider as GeoData
import app.resources.ResourceProvider

class AreasOnboardingViewModel(
  val geoData: GeoData,
  val resourceProvider: ResourceProvider
) : ViewModel() {
  private val state = MutableLiveData<State>()
  /**
   * Observers get this read-only view, while only the private `state` holder inside the class can
   * be written.
   */
  val stateView: LiveData<State> = state

  data class AreaOnboardingItem(
    @DrawableRes val drawableRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    val shouldHighlight: Boolean
  )

  data class State(
    val title: String,
    val areaOnboardingItems: List<AreaOnboardingItem>
  )
}
