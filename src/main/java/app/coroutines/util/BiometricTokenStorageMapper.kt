/*
 * Builds the storage pipeline for a biometric token task. It tracks a storage analytics event and
 * checks the customer user hash and the encrypted token. If a check fails, it returns
 * Observable.error; otherwise it chains token storage, the success and error analytics hooks, and
 * submission of the task result. The repository, analytics, hash and tokenStore are all read from
 * presenter.biometricTokenStorage at each call, so every path shares that one helper object.
 */
package app.coroutines.util

import app.functions4.ThrowingFunction
import app.network2.SubmitTaskManager
import io.reactivex.rxjava3.internal.operators.completable.CompletableConcat
import app.rx.completable.CompletableDoOnLifecycle
import app.rx.completable.CompletableFlatMap
import app.rx.defaults.RxDefaults
import app.rx.mixed.ObservableResult
import biometrics.token.StoreTokenError
import biometrics.token.StoreTokenSuccess
import biometrics.token.TokenResultMapper
import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.trackers.BiometricTokenEvents
import io.reactivex.rxjava3.core.Observable

internal class BiometricTokenStorageMapper(
    private val presenter: CardViewedRef
) : ThrowingFunction<Any, Any> {

    override fun apply(it: Any): Any {
        val request = it as SubmitTaskManager.BiometricTokenTask
        val biometricTokenStorageHelper = presenter.biometricTokenStorage
        val biometricTokenRepository = biometricTokenStorageHelper.repository
        val type = biometricTokenRepository.type.analyticsValue()
        val ixsafenAnalytics = biometricTokenStorageHelper.analytics

        // This event is tracked before any check, so every call records one storage event, even
        // when validation then fails.
        ixsafenAnalytics.track(BiometricTokenEvents.BiometricTokenStorage(type))

        // An empty hash returns an error stream at once. The token is not examined and the
        // repository is never called.
        return if (biometricTokenStorageHelper.customerUserHash.isEmpty()) {
            ixsafenAnalytics.track(
                BiometricTokenEvents.BiometricTokenStorageError(
                    type,
                    "Customer user hash must be provided"
                )
            )
            Observable.error(IxsafenException("Customer user hash must be provided"))
        } else {
            val encryptedToken = request.encryptedBiometricToken
            // This catches both null and empty tokens. For example, a task whose
            // encryptedBiometricToken is null tracks the storage error event and emits the
            // missing-token exception.
            if(encryptedToken.isNullOrEmpty()) {
                ixsafenAnalytics.track(
                    BiometricTokenEvents.BiometricTokenStorageError(
                        type,
                        "Encrypted biometric token must be provided"
                    )
                )
                Observable.error(IxsafenException("Encrypted biometric token must be provided"))
            } else {
                // After the check, encryptedToken is smart-cast to a non-null value and stored
                // under the customer user hash.
                val storeToken = biometricTokenRepository.storeToken(
                    biometricTokenStorageHelper.customerUserHash,
                    encryptedToken
                )
                // StoreTokenSuccess and StoreTokenError go into different callback slots of two
                // nested CompletableDoOnLifecycle wrappers. Every other slot gets an RxDefaults
                // value.
                val withSuccessTracking = CompletableDoOnLifecycle(
                    storeToken,
                    RxDefaults.DEFAULT_CONSUMER,
                    RxDefaults.DEFAULT_CONSUMER,
                    StoreTokenSuccess(biometricTokenStorageHelper, type),
                    RxDefaults.DEFAULT_ACTION
                )
                val withErrorTracking = CompletableDoOnLifecycle(
                    withSuccessTracking,
                    RxDefaults.DEFAULT_CONSUMER,
                    StoreTokenError(biometricTokenStorageHelper, type),
                    RxDefaults.DEFAULT_ACTION,
                    RxDefaults.DEFAULT_ACTION
                )
                // The task is submitted through tokenStore.store, and CompletableFlatMap applies
                // TokenResultMapper built from the same request.
                val submitResult = CompletableFlatMap(
                    biometricTokenStorageHelper.tokenStore.store(request, "{}"),
                    TokenResultMapper(request)
                )
                // CompletableConcat puts storage ahead of submission, so a storeToken error ends
                // the chain before tokenStore.store is subscribed. Observable.just(Unit) is the
                // value paired with that completable.
                ObservableResult(
                    CompletableConcat(withErrorTracking, submitResult),
                    Observable.just(Unit)
                )
            }
        }

    }
}
