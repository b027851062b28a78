/*
 * Turns a retrieved token into a submission. It tracks a completion event, serializes the token
 * into a single-element JSON array, and submits that array for the request. It returns an
 * ObservableResult that pairs the submission completable with a single Unit.
 */
package biometrics.token

import app.network2.SubmitTaskManager
import app.functions4.ThrowingFunction
import app.inquiry.di.LoadingConsumer
import app.rx.ObservableResult
import app.rx.completable.CompletableDoOnLifecycle
import app.rx.completable.ObservableMap
import app.rx.SchedulerDefaults
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.BiometricTokenEvents
import io.reactivex.rxjava3.core.Observable
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class TokenRetrievalMapper<T, R>(
    private val context: ScreenRecordingManager,
    private val customerUserHash: String,
    private val request: SubmitTaskManager.Request
) : ThrowingFunction<String, ObservableResult<Unit>> {

    override fun apply(token: String): ObservableResult<Unit> {
        context.analytics.track(BiometricTokenEvents.BiometricTokenRetrievalCompleted(customerUserHash))

        val jsonObject = mapOf(
            "value" to JsonPrimitive(token),
            "type" to JsonPrimitive("encrypted_biometric_token"),
        )
        // For token abc, the content is [{"value":"abc","type":"encrypted_biometric_token"}].
        val jsonContent = JsonArray(listOf(JsonObject(jsonObject))).toString()

        val submission = context.submitTaskCompletion.submit(request, jsonContent)
        // TokenErrorLogger wraps the submission, and LoadingConsumer bound to the context fills
        // the first lifecycle slot. The remaining slots get the no-op consumer and actions.
        val completable = CompletableDoOnLifecycle(
            ObservableMap(submission, TokenErrorLogger<Any>(request)),
            LoadingConsumer(context),
            SchedulerDefaults.EMPTY_CONSUMER,
            SchedulerDefaults.EMPTY_ACTION,
            SchedulerDefaults.EMPTY_ACTION,
        )

        return ObservableResult(completable, Observable.just(Unit))
    }
}
