/*
 * Suspending contract that captures one parking photo described by a ParkingPhotoRequest.
 */
package app.rides.ui

interface ParkingPhotoTaker {
    suspend fun takePhoto(parkingPhotoRequest: ParkingPhotoRequest): Any?
}
