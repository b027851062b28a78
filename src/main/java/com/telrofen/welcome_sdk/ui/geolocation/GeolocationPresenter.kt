/*
 * Runs the geolocation step of the flow: it starts a location request, reacts to on-device
 * location results and publishes a final GeolocationResult. onCreate takes the location fetcher
 * from the IncodeWelcome component and subscribes to the on-device result bus. Each result from
 * that bus updates fetchingState and the view. onStart and onContinue then use that state to check
 * permissions, request the location or publish the outcome. onDestroy stops location updates and
 * disposes every subscription the presenter added.
 */
package com.telrofen.welcome_sdk.ui.geolocation

import com.google.android.gms.common.util.Strings
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.exceptions.GeolocationUnavailableException
import com.telrofen.welcome_sdk.commons.extensions.isNoConnectivityException
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.results.GeolocationResult
import com.telrofen.welcome_sdk.results.ResultCode
import com.telrofen.welcome_sdk.ui.BaseModulePresenter
import com.telrofen.welcome_sdk.ui.geolocation.OnDeviceGeolocationResult.FetchingState
import disposal.CompositeDisposable2
import timber.log.Timber
import mainthread.MainThreadSchedulers
import app.registry2.ServiceRegistry

class GeolocationPresenter(
  private val repository: IncodeWelcomeRepository,
  private val view: GeolocationContract.View
) : BaseModulePresenter(view), GeolocationContract.Presenter {

  private val disposables: CompositeDisposable2 = CompositeDisposable2()

  /**
   * Assigned only when a FETCHED result arrives; onContinue reads it only in the FETCHED state.
   */
  private lateinit var lastResult: GeolocationResult

  private val geolocationManager: GeolocationManager

  private var locationFetcher: LocationFetcher? = null

  /**
   * Starts as IN_PROGRESS. onCreate sets it to UNAVAILABLE when there is no fetcher, and every bus
   * result overwrites it.
   */
  private var fetchingState: FetchingState = FetchingState.IN_PROGRESS

  init {
    val incodeWelcomeRepositoryComponent =
        IncodeWelcome
            .getInstance()
            .incodeWelcomeRepositoryComponent
    geolocationManager =
        incodeWelcomeRepositoryComponent
            .geolocationManager
  }

  override fun getUserLocation() {
    geolocationManager.getUserLocation()
  }

  /**
   * When the process is in progress, it will try to gather or confirm if the user has
   * location permission
   *
   *
   * If location was already fetched, it publishes the last result
   *
   * The flow won't be interrupted if the location fetching ends with UNAVAILABLE
   */
  override fun onContinue() {
    // Any other state, such as NO_NETWORK, falls to the empty else branch, so onContinue does
    // nothing.
    when (fetchingState) {
      FetchingState.IN_PROGRESS -> if (view.checkLocationPermissions()) {
        onPermissionsGranted()
      } else {
        view.requestPermissions()
      }

      FetchingState.FETCHED -> {
        publishResult(lastResult)
      }

      FetchingState.UNAVAILABLE -> {
        // An unavailable location still publishes SUCCESS, with the exception attached, so the
        // flow goes on without coordinates.
        publishResult(GeolocationResult(ResultCode.SUCCESS, GeolocationUnavailableException()))
      }

      else -> {
      }
    }
  }

  override fun onCreate() {
    locationFetcher =
        IncodeWelcome
            .getInstance()
            .incodeWelcomeRepositoryComponent
            .iLocationFetcher

    // Without a fetcher, onStart also skips its permission check, so the user only sees the
    // unavailable message.
    if (locationFetcher == null) {
      // No location fetcher available: mark unavailable and show it immediately
      fetchingState = FetchingState.UNAVAILABLE
      view.showLocationUnavailable()
    }

    val res =
        IncodeWelcome
            .getInstance()
            .onDeviceGeolocationResultBus

    val t =
        res
            .subscribeOn(ServiceRegistry.ioScheduler)
            .observeOn(MainThreadSchedulers.getMainScheduler())

    // Results are handled on the main thread. A stream error changes the view only when it is a
    // no-connectivity error; any other error is ignored.
    disposables.add(t.subscribe(
        { result ->
          handleFetchResult(
              result
          )
        },
        { throwable ->
          if (throwable.isNoConnectivityException) {
            view.showNoNetworkMessage()
          }
        })
    )
  }

  private fun handleFetchResult(result: OnDeviceGeolocationResult) {
    // The state is stored before branching so that a later onContinue acts on the latest result.
    fetchingState = result.fetchingState
    when (fetchingState) {
      FetchingState.IN_PROGRESS -> {
        view.showWaitingForLocation()
      }

      FetchingState.FETCHED -> {
        lastResult =
            GeolocationResult(
                ResultCode.SUCCESS,
                null,
                result.countryCode,
                result.longitude,
                result.latitude
            )

        val currentLocation = result.currentLocation
        if (currentLocation != null) {
          saveCurrentLocation(currentLocation)
          view.showCurrentLocation(currentLocation)
        }

        // In capture-only mode nothing is sent to the server. An empty or whitespace location
        // string then shows the unavailable message instead.
        if (!IncodeWelcome
                .getInstance()
                .isCaptureOnlyMode) {
          sendLocationToServer(result)
        } else if (Strings.isEmptyOrWhitespace(result.currentLocation)) {
          view.showLocationUnavailable()
        }
      }
      FetchingState.UNAVAILABLE -> {
        view.showLocationUnavailable()
      }
      FetchingState.NO_NETWORK -> {
        view.showNoNetworkMessage()
      }
    }
  }

  override fun onDestroy() {
    // Defensive
    // This is basically the last resort call to clean-up resources
    if (locationFetcher != null) locationFetcher!!.stopAllLocationUpdates()

    disposables.dispose()
  }

  override fun onPermissionsGranted() {
    getUserLocation()
  }

  /**
   * Runs only when a fetcher exists. Without permission it shows the disabled message rather than
   * asking; onContinue is the call that requests permission.
   */
  override fun onStart() {
    if (locationFetcher != null) {
      if (view.checkLocationPermissions()) {
        onPermissionsGranted()
      } else {
        view.showLocationDisabled()
      }
    }
  }

  /**
   * Publishes through the base class onto the SDK's geolocation bus.
   */
  override fun publishResult(result: GeolocationResult) {
    publishResult(
        IncodeWelcome
            .getInstance()
            .geolocationBus,
        result
    )
  }

  private fun saveCurrentLocation(currentLocation: String) {
    repository.currentLocation = currentLocation
  }

  /**
   * Sends the coordinates, address parts and accuracy. The reply's message goes to the view, and a
   * failure is only logged.
   */
  private fun sendLocationToServer(result: OnDeviceGeolocationResult) {
    val n =
        repository.sendGeolocation(
            result.longitude,
            result.latitude,
            result.city,
            result.region,
            result.country,
            result.postalCode,
            result.street,
            result.houseNumber,
            result.neighborhood,
            result.subRegion,
            result.accuracy
        )

    val mapped =
        n.map { res -> res.getMessage() }

    val s =
        mapped
            .subscribeOn(ServiceRegistry.ioScheduler)
            .observeOn(MainThreadSchedulers.getMainScheduler())

    disposables.add(s.subscribe(
        { response -> view.onServerResponse(response) },
        { throwable -> Timber.e(throwable) })
    )
  }
}
