/*
 * Holds the suspended state of getParkingConfigurationAtLocation and re-enters that function with
 * itself when resumed. The saved fields carry data across the suspension.
 */
package app.parking.flow

import app.coroutines.ContinuationImpl
import app.parking.flow2.ParkingFlowConfigurationFetcher
import app.parking.flow2.ParkingPlace
import location.LocationSample
import kotlin.coroutines.Continuation

/**
 * Continuation class for the getParkingConfigurationAtLocation suspend function.
 * Tracks state for coroutine resumption.
 */
class GetParkingConfigurationContinuation(
  private val viewModel: ParkingFlowViewModel,
  completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
  var location: LocationSample? = null
  var origin: ParkingPlace? = null
  var destination: ParkingPlace? = null
  var flowType: ParkingFlowConfigurationFetcher? = null
  var zoneId: String? = null
  var cityId: String? = null
  var result: Any? = null
  var label = 0

  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    // Sets the sign bit of label while keeping its lower bits intact, before the function is
    // re-entered.
    label = label or Int.MIN_VALUE
    return viewModel.getParkingConfigurationAtLocation(null, null, false, null, this)
  }
}
