package ride.report

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableSharedFlow

import io.bratavo.voi.backend.BackendApi

class ReportVehicleViewModel(
    savedStateHandle: SavedStateHandle,
    val backend: BackendApi,
) : ViewModel(){
    val vehicleId: String = savedStateHandle["vehicle_id"]?: ""
    val zoneId: String = savedStateHandle["zone_id"]?: ""
    /**
     * One buffered slot lets emit return without suspending while a collector is still busy.
     */
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val eventFlow = events

    /** Sends the rider's comment about the vehicle (the screen's done button, through FragmentResultHandler); true once the backend took it. */
    suspend fun submitReport(description: String) = SubmitReportContinuation(this, description)()
}
