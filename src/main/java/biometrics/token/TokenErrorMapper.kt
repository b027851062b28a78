/*
 * Tracks a BiometricTokenRetrievalError event with the user hash and error message. It then
 * re-emits the same error through Observable.error, so the failure still reaches downstream
 * subscribers.
 */
package biometrics.token

import app.functions4.ThrowingFunction
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.BiometricTokenEvents
import io.reactivex.rxjava3.core.Observable

internal class TokenErrorMapper<T, R>(
    private val context: ScreenRecordingManager,
    private val customerUserHash: String,
) : ThrowingFunction<Throwable, Observable<T>> {

    override fun apply(error: Throwable): Observable<T> {
        context.analytics.track(BiometricTokenEvents.BiometricTokenRetrievalError(customerUserHash, error.message))
        return Observable.error(error)
    }
}
