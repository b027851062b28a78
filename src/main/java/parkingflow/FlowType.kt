package parkingflow

import parking.ParkingFlowType
import parking.ParkingPhotoState

/** The parking check a flow state stands for. */
fun ParkingPhotoState.toFlowType(): ParkingFlowType = when (this) {
    is ParkingPhotoState.ParkingPhoto -> ParkingFlowType.PARKING_PHOTO
    is ParkingPhotoState.RealtimeParkingPhoto -> ParkingFlowType.REALTIME_PARKING_PHOTO
    is ParkingPhotoState.Vps -> ParkingFlowType.VPS
}
