package flows

import parking.ParkingPhotoMeta
import parking.ParkingPhotoState

/**
 * The parking assessments a zone asks for, in order: each assessment with when it is taken (before
 * or after the ride ends), which may be unknown.
 */
typealias StringList = List<Pair<ParkingPhotoState, ParkingPhotoMeta?>>
