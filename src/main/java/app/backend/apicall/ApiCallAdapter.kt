/*
 * Runs one of three callbacks chosen by kind: reserving a parking spot, passing an undelivered
 * element on with its context, or clearing a lock's owner and unlocking it. The fields first and
 * second hold values captured when the adapter is built, and p1 to p3 hold arguments given at call
 * time.
 */
package app.backend.apicall

import callbacks.UndeliveredElementCallback
import io.bratavo.voi.backend.ApiReserveParkingSpotRequest
import io.bratavo.voi.backend.VoiBackendApi
import kotlin.coroutines.CoroutineContext
import sync.MutexLock
import app.crash.WorkflowHelpers

/** Three callbacks sharing one class; [kind] picks the one that runs. */
class ApiCallAdapter(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 reads only p1 and p2, and p3 is unused.
                val voiBackendApi = p1 as VoiBackendApi
                val accessToken = p2 as String
                @Suppress("UNCHECKED_CAST")
                return voiBackendApi.reserveParkingSpot(
                    accessToken,
                    ApiReserveParkingSpotRequest(first as String, second as List<Nothing>),
                )
            }
            // Kind 1 reads only p3 of the call-time arguments, and second is passed on without a
            // cast.
            1 -> {
                WorkflowHelpers.callOnUndelivered(
                    first as UndeliveredElementCallback,
                    second,
                    p3 as CoroutineContext,
                )
                return Unit
            }
            else -> {
                // Any kind other than 0 or 1 lands here, so first must be a MutexLock or the cast
                // throws ClassCastException.
                val lockHolder = first as MutexLock
                MutexLock.ownerUpdater.set(lockHolder, null)
                lockHolder.unlock(null)
                return Unit
            }
        }
    }
}
