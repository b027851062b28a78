package app.dispatch5

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import app.feature.config.FeatureRegistry
import app.feature.config.FeatureStore
import app.feature.config.OverriddenValue
import app.feature.config.providerAsBoolean
import app.flow3.StateLiveData
import app.results.orNull
import app.tasks.awaitCompat
import ride.ResolverUiHost
import ride.RideSnapshot

class AppUpdateManager(
  private val appRideState: ResolverUiHost,
  private val featuresRegistry: FeatureRegistry,
  private val backendFeaturesKeeper: FeatureStore,
  private val appContext: Context,
) : StateOwner {

  // Only update availability values 3 and 2 are reported.
  override suspend fun resolve(): AppUpdateInfo? = AppUpdateManagerFactory.create(appContext)
    .appUpdateInfo
    .awaitCompat()
    .orNull()
    ?.takeIf {
      // Info whose standard-options intent is null is dropped as well, so callers get null instead
      // of info they cannot launch.
      it.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)) &&
              listOf(3, 2).contains(it.updateAvailability())
    }

  /**
   * A null field means no value has arrived yet from that source.
   */
  data class State(
    val rideSnapshot: RideSnapshot? = null,
    val isUpdateRequiredByBackend: Boolean? = null,
  )

  // Refreshes backend features whenever this source gets an active observer.
  private val activeEvents = object : MutableLiveData<Unit>() {
    override fun onActive() {
      super.onActive()
      val isBackendUpdateRequiredEnabled =
        featuresRegistry.updateRequiredFeature().providerAsBoolean()

      // The refresh runs only when the update-required flag reads false.
      if (!isBackendUpdateRequiredEnabled) {
        backendFeaturesKeeper.refresh()
      }
    }
  }

  /**
   * Emits true only when the backend flag is exactly true (null counts as false) and the snapshot
   * shows no ride. [store] then discards the Boolean; MainViewModel hands this on to the activity.
   */
  val isUpdateRequired: LiveData<Boolean> = StateLiveData(State()) {
    addSource(appRideState.rideUi) { state: State, snapshot: RideSnapshot? ->
      state.copy(rideSnapshot = snapshot)
    }
    // The backend's answer to the update-required check that refresh() starts.
    addSource(backendFeaturesKeeper.mutableOverrides) { state: State, isRequired: Any? ->
      state.copy(isUpdateRequiredByBackend = (isRequired as? OverriddenValue<*>)?.value as? Boolean)
    }
    // The event carries no data, so the state stays as it is.
    addSource(activeEvents) { state: State, _: Unit -> state }
  }
    .map { state: State ->
      state.isUpdateRequiredByBackend == true && state.rideSnapshot?.isOnRide != true
    }
    .distinctUntilChanged()

  override val store: LiveData<Unit> = isUpdateRequired.map { _: Boolean -> Unit }
}
