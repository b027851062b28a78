/*
 * Has fields for a photo taker and an iterator; invokeSuspend stores the resume value, marks
 * itself resumed and re-enters ViewUtils2.takePhotosAfterEnd with itself and two nulls.
 */
package app.rides.ui

import app.dispatch4.ViewUtils2

class TakePhotosAfterEndContinuation {
    private var photoStep: ParkingPhotoTaker? = null
    private var iterator: Iterator<*>? = null
    private var result: Any? = null
    private var resultFlags: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sign bit marks this frame as being resumed.
        resultFlags = resultFlags or -2147483648
        return ViewUtils2.takePhotosAfterEnd(this, null, null)
    }
}
