/*
 * Applies an emitted value to a MediatorLiveData holding view state. It copies the current state
 * with the new fields and sets it only if it changed.
 */
package app.directions

import androidx.lifecycle.MediatorLiveData
import io.bratavo.voi.directions.SearchLocationViewModel
import io.bratavo.voi.profile.EditUserProfileViewModel
import app.user.Profile

class LiveDataUpdater(val target: MediatorLiveData<Any?>, val kind: Int) : Function1<Any?, Any?> {

  @Override
  override fun invoke(value: Any?): Any? {
    // kind 0 updates the search location state, any other kind the profile editing state
    when (kind) {
      // Example: if target holds null, currentState is null and newState is null too; that equals
      // the current value, so nothing is set.
      0 -> {
        val stops = value as List<Any?>?
        val currentState = target.getValue() as SearchLocationViewModel.State2?
        val newState = currentState?.copy(
            routes = stops!!
        )
        // Skipping equal states avoids re-notifying observers with an identical value.
        if (target.getValue() != newState) target.setValue(newState)
      }
      else -> {
        val profile = value as Profile?
        if (profile != null) {
          val currentState = target.getValue() as EditUserProfileViewModel.State?
          val newState = currentState?.copy(
              username = profile.name,
              phoneNumber = profile.phoneNumber,
              email = profile.email
          )
          if (target.getValue() != newState) target.setValue(newState)
        }
      }
    }
    return Unit
  }
}
